/*
 * Stand-in for the Adfurikun rewarded-movie SDK (the ad service is not rebuilt): while its activity
 * is resumed it prepares a movie through the main looper when the device has a network; play shows
 * it as a dark red placeholder, reports the start and the finished play, and reports the close and
 * prepares the next movie when it is closed.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.graphics.Color;

import standin.AdPlaceholder;

public class AdfurikunMovieReward {
    private final String appId;
    private final Activity activity;
    private AdfurikunMovieRewardListener listener;
    private boolean active = false;
    private boolean prepared = false;

    public AdfurikunMovieReward(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }

    public void onStart() {}

    public void onResume() {
        active = true;
        prepare();
    }

    public void onPause() {
        active = false;
    }

    public void onStop() {
        active = false;
    }

    public void onDestroy() {
        active = false;
        listener = null;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void play() {
        if (!prepared) {
            return;
        }
        prepared = false;
        final MovieRewardData data = new MovieRewardData();
        data.adnetworkKey = appId;
        data.adnetworkName = "placeholder";
        AdPlaceholder.show(activity, "Adfurikun video", Color.rgb(183, 28, 28), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose(data);
                }
                prepare();
            }
        });
        listener.onStartPlaying(data);
        // The real SDK reports the finished play only after the movie has run; this stub queues it
        // right after the start, with no movie played.
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinishedPlaying(data);
                }
            }
        });
    }

    private void prepare() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (active && !prepared && listener != null && AdPlaceholder.hasFill(activity)) {
                    prepared = true;
                    listener.onPrepareSuccess();
                }
            }
        });
    }
}
