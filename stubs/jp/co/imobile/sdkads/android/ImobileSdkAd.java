/*
 * Stand-in for the i-mobile SDK (the ad service is not rebuilt): a started full-screen spot loads
 * through the main looper, ready with a network and NETWORK_NOT_READY without one; a ready spot
 * shows as a teal placeholder and loads again once it is closed.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public class ImobileSdkAd {
    private static final Map<String, Spot> spots = new HashMap<String, Spot>();

    private static class Spot {
        final Activity activity;
        ImobileSdkAdListener listener = new ImobileSdkAdListener();
        boolean started = false;
        boolean ready = false;
        Dialog showing;

        Spot(Activity activity) {
            this.activity = activity;
        }

        void load() {
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    if (!started || ready) {
                        return;
                    }
                    if (AdPlaceholder.hasFill(activity)) {
                        ready = true;
                        listener.onAdReadyCompleted();
                    } else {
                        listener.onFailed(FailNotificationReason.NETWORK_NOT_READY);
                    }
                }
            });
        }
    }

    /**
     * The publisherId and mediaId arguments are ignored in this stub, while the i-mobile SDK uses
     * them along with the spot ID to request its ads; here only spotId matters, and registering
     * the same spotId again replaces its earlier spot and listener.
     */
    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.put(spotId, new Spot(activity));
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        spots.get(spotId).listener = listener;
    }

    public static void start(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot != null) {
            spot.started = true;
            spot.load();
        }
    }

    public static void stop(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot != null) {
            spot.started = false;
        }
    }

    public static void activityDestory() {
        spots.clear();
    }

    public static void showAd(Activity activity, String spotId) {
        final Spot spot = spots.get(spotId);
        if (spot == null || !spot.ready || spot.showing != null) {
            return;
        }
        spot.ready = false;
        spot.showing = AdPlaceholder.show(activity, "i-mobile", Color.rgb(0, 105, 92), new Runnable() {
            @Override
            public void run() {
                spot.showing = null;
                spot.listener.onAdCloseCompleted();
                spot.load();
            }
        });
        spot.listener.onAdShowCompleted();
    }
}
