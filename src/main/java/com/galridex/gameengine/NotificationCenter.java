/*
 * Receives a broadcast that carries a notification id, message and tag, and posts a notification
 * under that id which opens AppActivity when tapped. It then removes the first saved entry whose
 * key contains the tag from the pending list and writes the rest back to default shared
 * preferences as "key,value:" pairs. The in-memory CommonFunction._notifList is used when it
 * exists; otherwise the list is parsed from preferences first.
 */
package com.galridex.gameengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.galridex.worldinvader.AppActivity;
import com.galridex.worldinvader.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenter extends BroadcastReceiver
{
    /**
     * Static, so it keeps the id of the last broadcast received. It serves as both the
     * PendingIntent request code and the notification id.
     */
    static int notifId = 0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("NotificationCenter", "Received");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // NotifID arrives as a string extra and is parsed to an int.
        notifId = Integer.valueOf(intent.getStringExtra("NotifID"));
        Log.d("NotificationCenter", "NotifID " + notifId);
        String message = intent.getStringExtra("NotifMsg");
        Log.d("NotificationCenter", "NotifMsg " + message);
        String tag = intent.getStringExtra("NotifTag");
        Log.d("NotificationCenter", "NotifTag " + tag);

        Notification myNotification;

        Intent myIntent = new Intent(context, AppActivity.class);
        // FLAG_CANCEL_CURRENT with the notification id as request code cancels any earlier
        // PendingIntent with the same id, so each notification gets a fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifId, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only on older platforms is the PendingIntent rebuilt after CLEAR_TOP and SINGLE_TOP
            // are added; the newer branch uses the intent without these flags.
            pendingIntent = PendingIntent.getActivity(context, notifId, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = new Notification(R.mipmap.ic_launcher, message, System.currentTimeMillis());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.setLatestEventInfo(context, context.getString(com.sdkbox.plugin.review.R.string.app_name),	message, pendingIntent);
            myNotification = notification;
        }
        else
        {
            //Use JellyBean feature
            myNotification = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(com.sdkbox.plugin.review.R.string.app_name))
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .build();
        }

        // Posting with an id already shown replaces that notification instead of adding a second
        // one.
        notificationManager.notify(notifId, myNotification);

        if(CommonFunction._notifList != null)
        {
            for (Pair<String, String> notifPair : CommonFunction._notifList)
            {
                // Matching uses contains, so tag "a" also matches a key "ab"; only the first match
                // in list order is removed.
                if(notifPair.first.contains(tag))
                {
                    CommonFunction._notifList.remove(notifPair);
                    break;
                }
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            StringBuilder sb = new StringBuilder();
            for (Pair<String, String> p : CommonFunction._notifList)
            {
                sb.append(p.first);
                sb.append(",");
                sb.append(p.second);
                sb.append(":");
            }
            // The saved format is each pair as "first,second:". For example, the pairs (a,1) and
            // (b,2) give "a,1:b,2:".
            sp.edit().putString("NotifList", sb.toString()).apply();
        }
        else
        {
            List<Pair<String, String>> notifList = new ArrayList<Pair<String, String>>();

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String l = sp.getString("NotifList", "");
            if(!l.isEmpty())
            {
                // The trailing ":" leaves an empty last piece, which split drops. So "a,1:b,2:"
                // becomes "a,1" and "b,2", and each piece splits at "," into key and value.
                String[] notifs = l.split(":");
                for (String s : notifs)
                {
                    String[] notifKV = s.split(",");
                    Pair<String, String> pair = new Pair<String, String>(notifKV[0], notifKV[1]);
                    notifList.add(pair);
                }
            }

            for (Pair<String, String> notifPair : notifList)
            {
                if(notifPair.first.contains(tag))
                {
                    // Removing inside the loop is followed at once by break, so the loop never
                    // goes on with the changed list.
                    notifList.remove(notifPair);
                    break;
                }
            }

            StringBuilder sb = new StringBuilder();
            for (Pair<String, String> p : notifList)
            {
                sb.append(p.first);
                sb.append(",");
                sb.append(p.second);
                sb.append(":");
            }
            sp.edit().putString("NotifList", sb.toString()).apply();
        }
    }
}
