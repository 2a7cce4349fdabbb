package com.galridex.gameengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.galridex.worldinvader.AppActivity;
import com.galridex.worldinvader.GameShareManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts AppActivity as Android does, with every singleton of the game's Java side new. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    private NetworkInfo network;

    @Before
    public void startApp() {
        // Each manager keeps its instance in a static field that outlives one test, and init calls
        // after the first are ignored. Clearing the field lets each test initialise afresh.
        for (Class<?> singleton : new Class<?>[] { GameShareManager.class, AdGenerationBannerManager.class,
                AdstirBannerManager.class, AdstirInterstitialManager.class, ImobileInterstitialManager.class,
                AdfurikunVideoManager.class, SmaadVideoManager.class }) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 400 rounds of 50 ms, about 20 seconds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            idle();
            Thread.sleep(50);
        }
    }

    /** The calls that reached the game's native side, in order. */
    protected static List<String> gameCalls() {
        // Native calls are logged under the tag "Game", one entry per call.
        return messages("Game");
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original connection is kept the first time, so passing true restores it; false
        // leaves no active network.
        if (network == null) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(connected ? network : null);
    }

    /** Presses the Close button of the full-screen ad placeholder shown last. */
    protected static void closeAd() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        idle();
    }

    /** How many lines were logged under the tag that contain the text. */
    protected static int logged(String tag, String text) {
        int count = 0;
        for (String message : messages(tag)) {
            // Counts lines, not matches: a line holding the text twice counts once.
            count += message.contains(text) ? 1 : 0;
        }
        return count;
    }
}
