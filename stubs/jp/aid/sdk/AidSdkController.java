/*
 * Stand-in for the AID SDK (the ad service is not rebuilt): startLoading loads the exit ads through
 * the main looper when the device has a network; once loaded, show opens them as a brown
 * placeholder dialog until it is closed.
 */
package jp.aid.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import standin.AdPlaceholder;

public class AidSdkController {
    public enum Trigger {
        ON_EXIT
    }

    private final Activity activity;
    private boolean loading = false;
    private boolean loaded = false;
    private Dialog showing;

    public AidSdkController(String appKey, Activity activity) {
        this.activity = activity;
    }

    public void startLoading() {
        loading = true;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = loaded || (loading && AdPlaceholder.hasFill(activity));
            }
        });
    }

    public void stopLoading() {
        loading = false;
    }

    public boolean isShowing() {
        return showing != null;
    }

    public void show(Trigger trigger) {
        if (!loaded) {
            return;
        }
        showing = AdPlaceholder.show(activity, "AID", Color.rgb(93, 64, 55), new Runnable() {
            @Override
            public void run() {
                showing = null;
            }
        });
    }
}
