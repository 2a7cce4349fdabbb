/*
 * Tests local notifications scheduled through CommonFunction and fired through NotificationCenter,
 * and push messages handled by FirebaseNotificationCenter. Each schedule is checked in three
 * places: the list in memory as lines of tag and id, the list saved in default shared preferences
 * under NotifList as tag,id: entries, and the alarms held by the shadow AlarmManager. Alarms are
 * matched to tags through the NotifTag extra of their PendingIntent.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.galridex.worldinvader.AppActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationJobsTest extends GameTestBase {

    @Test
    public void schedulesFiresAndCancelsLocalNotifications() {
        // The last argument is the repeat interval in hours: 0 gives an alarm with no interval, 24
        // one of 24 hours.
        CommonFunction.scheduleNotification("Come back!", "once", 5, 0, false, 0);
        CommonFunction.scheduleNotification("Daily bonus", "daily", 0, 30, true, 24);
        // Ids are handed out in scheduling order, starting at 0.
        assertEquals("once 0\ndaily 1\n", CommonFunction.getScheduledNotifications());
        assertTrue(CommonFunction.isNotificationScheduled("once"));
        assertTrue(CommonFunction.isNotificationScheduled("daily"));
        assertEquals(0, alarm("once").getIntervalMs());
        assertEquals(TimeUnit.HOURS.toMillis(24), alarm("daily").getIntervalMs());

        // Delivering the once alarm's saved intent posts a notification with the message as its
        // text and drops that entry from both lists, leaving only daily with id 1.
        new NotificationCenter().onReceive(activity, shadowOf(alarm("once").operation).getSavedIntent());
        assertEquals(1, notifications().getAllNotifications().size());
        Notification posted = notifications().getNotification(0);
        assertEquals("World Invader", shadowOf(posted).getContentTitle().toString());
        assertEquals("Come back!", shadowOf(posted).getContentText().toString());
        assertEquals("daily 1\n", CommonFunction.getScheduledNotifications());
        assertEquals("daily,1:", savedList());

        // Cancelling by tag empties the list and removes the alarm.
        CommonFunction.cancelNotification("daily");
        assertEquals("", CommonFunction.getScheduledNotifications());
        assertNull(alarm("daily"));
    }

    @Test
    public void pushIsPostedOnlyWhenItHasANotificationPart() {
        // Data extras without a title or body post nothing.
        Intent dataOnly = new Intent().putExtra("from", "server").putExtra("stage", "4");
        Robolectric.buildService(FirebaseNotificationCenter.class, dataOnly).create().startCommand(0, 1);
        assertEquals(0, notifications().getAllNotifications().size());

        Intent push = new Intent().putExtra("from", "server").putExtra("title", "New stage")
                .putExtra("body", "Stage 4 is open");
        Robolectric.buildService(FirebaseNotificationCenter.class, push).create().startCommand(0, 1);
        Notification posted = notifications().getNotification(0);
        assertEquals("New stage", shadowOf(posted).getContentTitle().toString());
        assertEquals("Stage 4 is open", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void idsStayApartAfterCancelAllKeepsAbsoluteEntries() {
        CommonFunction.scheduleNotification("m", "a", 5, 0, false, 0);
        CommonFunction.scheduleNotification("m", "ABSOLUTE_b", 5, 0, true, 0);
        // Cancelling all drops a but keeps ABSOLUTE_b, with its id 1 and its alarm.
        CommonFunction.cancelAllNotifications();
        assertEquals("ABSOLUTE_b 1\n", CommonFunction.getScheduledNotifications());
        assertEquals(new HashSet<String>(Arrays.asList("ABSOLUTE_b")), alarmTags());

        CommonFunction.scheduleNotification("m", "c", 5, 0, false, 0);
        CommonFunction.scheduleNotification("m", "d", 5, 0, false, 0);
        // A new entry takes the lowest free id: c gets the freed 0, and d skips the 1 still held
        // by ABSOLUTE_b and gets 2.
        assertEquals("ABSOLUTE_b 1\nc 0\nd 2\n", CommonFunction.getScheduledNotifications());
        assertEquals(new HashSet<String>(Arrays.asList("ABSOLUTE_b", "c", "d")), alarmTags());
    }

    @Test
    public void savedListIsReadBackAtTheNextStart() {
        CommonFunction.scheduleNotification("m", "daily", 5, 0, false, 24);
        // A second activity start reads the saved list back, and the restored entry can still
        // cancel its alarm.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("daily 0\n", CommonFunction.getScheduledNotifications());

        CommonFunction.cancelNotification("daily");
        assertNull(alarm("daily"));
    }

    @Test
    public void cancelMatchesTagsBySubstring() {
        CommonFunction.scheduleNotification("m", "daily_bonus", 5, 0, false, 24);
        // Every scheduled tag containing the given text is cancelled, here daily_bonus.
        CommonFunction.cancelNotification("bonus");
        assertEquals("", CommonFunction.getScheduledNotifications());
        assertNull(alarm("daily_bonus"));
    }

    @Test
    public void firedAlarmLeavesTheSavedListWhenNoListIsInMemory() {
        CommonFunction.scheduleNotification("m", "a", 5, 0, false, 0);
        CommonFunction.scheduleNotification("m", "b", 5, 0, false, 0);
        Intent fired = shadowOf(alarm("a").operation).getSavedIntent();
        // With no list in memory, the fired alarm must still leave the saved list.
        CommonFunction._notifList = null;
        new NotificationCenter().onReceive(activity, fired);
        assertEquals("b,1:", savedList());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Iterable<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Returns the first scheduled alarm whose intent carries the tag, or null when none does.
     */
    private ScheduledAlarm alarm(String tag) {
        for (ScheduledAlarm alarm : alarms()) {
            if (tag.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("NotifTag"))) {
                return alarm;
            }
        }
        return null;
    }

    private HashSet<String> alarmTags() {
        HashSet<String> tags = new HashSet<String>();
        for (ScheduledAlarm alarm : alarms()) {
            tags.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("NotifTag"));
        }
        return tags;
    }

    /**
     * Empty when nothing has been saved.
     */
    private String savedList() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("NotifList", "");
    }
}
