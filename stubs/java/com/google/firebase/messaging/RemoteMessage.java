// Stand-in for Firebase's RemoteMessage: a push message, made from its extras bundle. The app reads
// nothing from it.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    public RemoteMessage(Bundle extras) {
    }
}
