/*
 * Tests the device queries, sharing, leaderboard, dialog and mail jobs of CommonFunction, called
 * through static imports. Results are read from Robolectric shadows: started activities through
 * next, native calls through gameCalls, and shared files through the FileProvider registered under
 * AUTHORITY. The sharing tests register that provider before they share.
 */
package com.galridex.gameengine;

import static android.content.Intent.*;
import static com.galridex.gameengine.CommonFunction.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

public class ShareAndDeviceJobsTest extends GameTestBase {
    /**
     * Must match the authority in the content URIs that sharing builds.
     */
    private static final String AUTHORITY = "com.galridex.worldinvader.GameShare";

    @Test
    public void answersDeviceFacts() {
        assertEquals("com.galridex.worldinvader", getPackageName());
        assertEquals("1.0", getPackageVersion());
        assertEquals(Build.VERSION.RELEASE, getOSVersion());
        ShadowBuild.setModel("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123");
        // Model names are cut to 25 characters, so the 30-character model loses its last five.
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXY", getModelName());
        SystemClock.setCurrentTimeMillis(1_500_000_000_999L);
        // The time comes back in whole seconds, dropping the 999 milliseconds.
        assertEquals(1_500_000_000L, getCurrentTime());

        assertFalse(isAppInstalled("com.twitter.android"));
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        assertTrue(isAppInstalled("com.twitter.android"));

        assertFalse(isTablet());
        // A large screen qualifier counts as a tablet.
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(isTablet());

        assertTrue(isNetworkAvailable());
        setNetwork(false);
        assertFalse(isNetworkAvailable());
    }

    @Test
    public void sharesTextAndAnAssetThroughTheChooser() {
        Robolectric.setupContentProvider(FileProvider.class, AUTHORITY);
        initGameShare();
        setGameShareInfo("Share", "Hi", "http://x", "share.png");
        showGameShare();

        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent chooser = next(), send = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        assertEquals(ACTION_SEND, send.getAction());
        // Message and address are joined by a single space.
        assertEquals("Hi http://x", send.getStringExtra(EXTRA_TEXT));
        assertTrue((send.getFlags() & FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(List.of("onShareSuccess"), gameCalls());
        File copy = new File(activity.getFilesDir(), "share.png");
        Uri stream = send.getParcelableExtra(EXTRA_STREAM);
        // The asset is first copied into the files directory, and the URI is the authority
        // followed by the copy's absolute path.
        assertEquals("content://" + AUTHORITY + copy, stream.toString());
        try (Cursor c = activity.getContentResolver().query(stream, null, null, null, null)) {
            // With no projection, the provider answers with display name, size and _data.
            assertArrayEquals(new String[] { "_display_name", "_size", "_data" }, c.getColumnNames());
            c.moveToFirst();
            assertEquals("share.png", c.getString(0));
            // The reported size must equal that of the copy, which must not be empty.
            assertTrue(copy.length() > 0 && copy.length() == c.getLong(1));
        }
    }

    @Test
    public void sharesToAnInstalledAppElseOpensTheStore() {
        Robolectric.setupContentProvider(FileProvider.class, AUTHORITY);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.twitter.android";
        info.activityInfo.name = "Composer";
        // Registers one app that accepts plain-text sends, so the matching share goes straight to
        // its activity.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(ACTION_SEND).setType("text/plain"), info);
        initGameShare();
        setGameShareInfo("Share", "Hi", "http://x", "");

        showGameShareTwitter();
        Intent sent = next();
        assertTrue(new Intent(ACTION_SEND).setClassName("com.twitter.android", "Composer")
                .setType("text/plain").filterEquals(sent));
        assertEquals("Hi http://x", sent.getStringExtra(EXTRA_TEXT));
        assertEquals(List.of("onShareSuccess"), gameCalls());

        showGameShareFacebook();
        Uri store = Uri.parse("market://details?id=com.facebook.katana");
        // No app is found for this share, so the store page for its package opens instead, and no
        // second onShareSuccess is reported.
        assertTrue(new Intent(ACTION_VIEW, store).filterEquals(next()));
        assertEquals(List.of("onShareSuccess"), gameCalls());

        // A projection that already has _data gets no second one.
        String[] projection = { "_display_name", "_data" };
        Uri uri = Uri.parse("content://" + AUTHORITY + "/a");
        try (Cursor c = activity.getContentResolver().query(uri, projection, null, null, null)) {
            assertArrayEquals(projection, c.getColumnNames());
        }
    }

    @Test
    public void submitsScoresToTheLeaderboard() {
        initGameCenter();
        idle();
        refreshRank("board", 100);
        // One submitted score gives rank 1 and ends the first-time load.
        assertEquals(1, getRank());
        assertFalse(isFirstTimeLoad());
    }

    @Test
    public void submitsNothingOfflineOrSignedOut() {
        initGameCenter();
        idle();
        setNetwork(false);
        refreshRank("board", 100);
        setNetwork(true);
        // Offline, nothing is submitted, so the first-time load is still pending.
        assertTrue(isFirstTimeLoad());

        // After this activity result, a submission leaves the rank at 0.
        onActivityResult(0, 10001, null);
        refreshRank("board", 100);
        assertEquals(0, getRank());
    }

    @Test
    public void showsTheAdsDialog() {
        AlertDialog dialog = adsDialog();
        assertEquals("New", shadowOf(dialog).getTitle().toString());
        assertEquals("Try it", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new Intent(ACTION_VIEW, Uri.parse("http://example.com/app")).filterEquals(next()));

        dialog = adsDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog and starts nothing.
        assertNull(next());
    }

    private static AlertDialog adsDialog() {
        showDialogAds("New", "Try it", "No", "Yes", "example.com/app");
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent next() {
        // Returns null when no further activity was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void reportsBugsByEmail() throws Exception {
        reportBugsByEmail("Game");
        Intent mail = next();
        assertTrue(new Intent(ACTION_SENDTO, Uri.parse("mailto:help@support.example")).filterEquals(mail));
        // The subject is the given name, then Android, then v and the version name.
        assertEquals("Game Android v1.0", mail.getStringExtra(EXTRA_SUBJECT));
    }
}
