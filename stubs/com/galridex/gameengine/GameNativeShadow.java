/*
 * Stand-in for the game's native (C++) side, which is not rebuilt: a Robolectric shadow of
 * CommonFunction, registered in robolectric.properties, that takes each native callback and logs
 * it under the tag "Game", so a run shows what reached the game.
 */
package com.galridex.gameengine;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CommonFunction.class)
public class GameNativeShadow {
    private static final String TAG = "Game";

    @Implementation
    protected static void onShareSuccess() {
        Log.d(TAG, "onShareSuccess");
    }

    @Implementation
    protected static void onAdsVideoStarted() {
        Log.d(TAG, "onAdsVideoStarted");
    }

    @Implementation
    protected static void onAdsVideoClosed() {
        Log.d(TAG, "onAdsVideoClosed");
    }

    @Implementation
    protected static void onAdsVideoReady() {
        Log.d(TAG, "onAdsVideoReady");
    }

    @Implementation
    protected static void onAdsVideoReward() {
        Log.d(TAG, "onAdsVideoReward");
    }
}
