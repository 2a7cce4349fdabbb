/*
 * Stand-in for Firebase's messaging service (the push server can't be had here): the intent the
 * service is started with is the pushed message. Extras "title" and "body" make its notification
 * part, "from" its sender, and every other extra its data.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("title") && !key.equals("body")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        RemoteMessage.Notification notification = null;
        if (extras.containsKey("title") || extras.containsKey("body")) {
            notification = new RemoteMessage.Notification(extras.getString("title"), extras.getString("body"));
        }
        onMessageReceived(new RemoteMessage(extras.getString("from"), data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
