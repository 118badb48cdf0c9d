// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the base of the app's push
// receiver. There is no Firebase here: the push host (a run or a test, playing the server's side)
// hands messages to the receiver by calling onMessageReceived, and new tokens by onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
