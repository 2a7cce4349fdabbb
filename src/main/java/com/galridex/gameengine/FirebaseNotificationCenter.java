/*
 * Receives Firebase Cloud Messaging messages and logs their contents. When a message carries the
 * payload returned by c(), it is passed to sendNotification. That method posts a notification
 * which opens AppActivity when tapped, uses the default notification sound, and always uses id 0,
 * so each new one replaces the last.
 */
package com.galridex.gameengine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galridex.worldinvader.AppActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotificationCenter extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
            Log.d("FirebaseNotification", "From: " + remoteMessage.a());

            // Check if message contains a data payload.
            if (remoteMessage.b().size() > 0)
            {
                Log.d("FirebaseNotification", "Message data payload: " + remoteMessage.b());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.c() != null)
            {
                Log.d("FirebaseNotification", "Message Notification Body: " + remoteMessage.c().b());
                sendNotification(remoteMessage.c());
            }
    }

    private void sendNotification(RemoteMessage.Notification messageBody)
    {
        Intent intent = new Intent(this, AppActivity.class);
        // CLEAR_TOP removes activities above an AppActivity that is already in the task, rather
        // than stacking a new copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and request code 0 is the same
        // for every message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .a(com.galridex.worldinvader.R.mipmap.ic_notification_small)
                .b(getResources().getColor(com.galridex.worldinvader.R.color.cyberorange))
                .a(messageBody.a())
                .b(messageBody.b())
                .a(true)
                .setSound(defaultSoundUri).a(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
    }
}
