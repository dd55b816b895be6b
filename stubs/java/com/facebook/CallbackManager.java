// Stand-in for the Facebook SDK's CallbackManager. The login stand-in answers without opening a
// screen, so no activity result is ever its own: onActivityResult reports it handled nothing.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {
    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
