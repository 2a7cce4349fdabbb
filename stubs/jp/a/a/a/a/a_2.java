/*
 * Stand-in for the Smaad video SDK (obfuscated library names, kept as called; the ad service is
 * not rebuilt). a(activity, adSpaceId, sdkKey, flag, listener) initialises an ad space and prepares
 * a video through the main looper when the device has a network; b(adSpaceId) tells whether one is
 * ready; a(activity, adSpaceId) plays it as a dark orange placeholder, reports start and complete,
 * and on close reports the end card closed and prepares the next one.
 */
package jp.a.a.a.a;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.AdPlaceholder;

public class a_2 {
    public static final int ERROR_NO_NETWORK = 1;

    private static final Map<String, c_2> listeners = new HashMap<String, c_2>();
    private static final Set<String> ready = new HashSet<String>();

    public static void a(final Activity activity, final String adSpaceId, String sdkKey, boolean flag, final c_2 listener) {
        listeners.put(adSpaceId, listener);
        ready.remove(adSpaceId);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onSmaAdVideoInitEnd();
                prepare(activity, adSpaceId);
            }
        });
    }

    public static boolean b(String adSpaceId) {
        return ready.contains(adSpaceId);
    }

    public static void a(final Activity activity, final String adSpaceId) {
        if (!ready.remove(adSpaceId)) {
            return;
        }
        final c_2 listener = listeners.get(adSpaceId);
        AdPlaceholder.show(activity, "Smaad video", Color.rgb(191, 54, 12), new Runnable() {
            @Override
            public void run() {
                listener.onSmaAdEndcardClosed();
                prepare(activity, adSpaceId);
            }
        });
        listener.onSmaAdVideoStart();
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onSmaAdVideoComplete(adSpaceId);
            }
        });
    }

    private static void prepare(final Activity activity, final String adSpaceId) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.hasFill(activity)) {
                    ready.add(adSpaceId);
                    listeners.get(adSpaceId).onSmaAdVideoReady();
                } else {
                    listeners.get(adSpaceId).onSmaAdVideoError(ERROR_NO_NETWORK);
                }
            }
        });
    }
}
