package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push service's message receiver, which cannot be had here: a plain service that
 * Android can create, with onMessageReceived for the subclass to override.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage msg) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
