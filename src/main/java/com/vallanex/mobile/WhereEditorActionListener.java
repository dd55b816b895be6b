package com.vallanex.mobile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Selects the current suggestion when the keyboard's done action is used.
 */
class WhereEditorActionListener implements TextView.OnEditorActionListener {
    WhereEditorActionListener(ActivityWhere activityWhere) {
        this.where = activityWhere;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        this.where.resultsAdapter.selectCurrent();
        return true;
    }

    final ActivityWhere where;
}
