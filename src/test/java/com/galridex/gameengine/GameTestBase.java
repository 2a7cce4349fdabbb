package com.galridex.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts AppActivity as Android does, with every singleton of the game's Java side new. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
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
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** The calls that reached the game's native side, in order. */
    protected static List<String> gameCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
            calls.add(item.msg);
        }
        return calls;
    }

    protected void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!connected) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
    }
}
