// Stands in for android.support.v7.app.ActionBar (appcompat v7): hands each call on to the
// framework android.app.ActionBar of the activity.
package android.support.v7.app;

import android.content.Context;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public Context getThemedContext() {
        return actionBar.getThemedContext();
    }
}
