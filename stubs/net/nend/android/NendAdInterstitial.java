/*
 * Stand-in for the nend interstitial SDK (the ad service is not rebuilt): loadAd answers through
 * the main looper, SUCCESS with a network and FAILED_AD_REQUEST without one; a loaded spot shows
 * as a purple placeholder whose Close button reports CLOSE. showAd with no spot shows the spot
 * loaded last.
 */
package net.nend.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

import standin.AdPlaceholder;

public class NendAdInterstitial {
    public enum NendAdInterstitialShowResult {
        AD_SHOW_SUCCESS,
        AD_LOAD_INCOMPLETE,
        AD_REQUEST_INCOMPLETE,
        AD_DOWNLOAD_INCOMPLETE,
        AD_FREQUENCY_NOT_RECHABLE,
        AD_SHOW_ALREADY
    }

    public enum NendAdInterstitialClickType {
        DOWNLOAD,
        CLOSE,
        EXIT
    }

    public enum NendAdInterstitialStatusCode {
        SUCCESS,
        INVALID_RESPONSE_TYPE,
        FAILED_AD_REQUEST,
        FAILED_AD_INCOMPLETE,
        FAILED_AD_DOWNLOAD
    }

    public interface OnClickListener {
        void onClick(NendAdInterstitialClickType type);
    }

    public interface OnCompletionListenerSpot {
        void onCompletion(NendAdInterstitialStatusCode errorCode);

        void onCompletion(NendAdInterstitialStatusCode errorCode, int spotId);
    }

    private static final Set<Integer> loadedSpots = new HashSet<Integer>();
    private static OnCompletionListenerSpot listener;
    private static int lastSpotId;
    private static Dialog showing;

    public static void setListener(OnCompletionListenerSpot listener) {
        NendAdInterstitial.listener = listener;
    }

    /**
     * The apiKey argument is ignored in this stub, while the nend SDK uses it with the spot ID to
     * request an ad; here a load succeeds only when the device has a connected network.
     */
    public static void loadAd(final Context context, String apiKey, final int spotId) {
        lastSpotId = spotId;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                NendAdInterstitialStatusCode code = NendAdInterstitialStatusCode.FAILED_AD_REQUEST;
                if (AdPlaceholder.hasFill(context)) {
                    loadedSpots.add(spotId);
                    code = NendAdInterstitialStatusCode.SUCCESS;
                }
                if (listener != null) {
                    listener.onCompletion(code, spotId);
                }
            }
        });
    }

    public static NendAdInterstitialShowResult showAd(Activity activity) {
        return showAd(activity, lastSpotId, null);
    }

    public static NendAdInterstitialShowResult showAd(Activity activity, int spotId, final OnClickListener clickListener) {
        if (showing != null && showing.isShowing()) {
            return NendAdInterstitialShowResult.AD_SHOW_ALREADY;
        }
        if (!loadedSpots.contains(spotId)) {
            return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        }
        showing = AdPlaceholder.show(activity, "nend", Color.rgb(106, 27, 154), new Runnable() {
            @Override
            public void run() {
                showing = null;
                if (clickListener != null) {
                    clickListener.onClick(NendAdInterstitialClickType.CLOSE);
                }
            }
        });
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }
}
