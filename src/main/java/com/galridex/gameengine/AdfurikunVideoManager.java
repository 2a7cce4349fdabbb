/*
 * Wraps one Adfurikun rewarded-video unit as a process-wide singleton and relays its playback
 * events to CommonFunction. initialize creates the SDK object on the UI thread and registers a
 * listener, and start, resume, pause, stop and destroy forward activity lifecycle calls to that
 * object once it exists. show plays the ad when it is prepared and sets rewardPending. The
 * finished-playing callback consumes that flag to fire onAdsVideoReward, so a finish that no show
 * preceded grants nothing. When no ad can play, show posts a notice dialog instead.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.galridex.worldinvader.R;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieData;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

/**
 * Singleton wrapper around one rewarded-video unit. Reward is granted only when a play started
 * through show finishes, and each play grants it at most once.
 */
public class AdfurikunVideoManager {
    // シングルトンインスタンス
    private static AdfurikunVideoManager instance;

    /**
     * Set by initialize and used both to create the SDK object and to host the retry dialog; stays
     * null until initialize runs.
     */
    private Activity activity;

    // AdfurikunMovieRewardインスタンス
    private AdfurikunMovieReward movieReward;

    // 初期化完了
    private boolean initialized = false;

    // リワード処理待ち
    private boolean rewardPending;

    private AdfurikunVideoManager() {}

    /**
     * シングルトンインスタンスを返す
     */
    public static synchronized AdfurikunVideoManager getInstance() {
        if (instance == null) {
            instance = new AdfurikunVideoManager();
        }
        return instance;
    }

    /**
     * Only the first call has effect; later calls with another activity or unitId are ignored. The
     * SDK object and listener are built inside runOnUiThread, so when this is called off the UI
     * thread it returns before they exist.
     */
    public void initialize(Activity activity, final String unitId) {
        if (initialized) {
            return;
        }

        this.activity = activity;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                movieReward = new AdfurikunMovieReward(unitId, activity);
                // Each callback casts MovieData to MovieRewardData so the handlers can log the ad
                // network key and name, then forwards the event to CommonFunction.
                AdfurikunMovieRewardListener listener = new AdfurikunMovieRewardListener(){
                    @Override
                    public void onAdClose(MovieData movieData) {
                        handleAdClose((MovieRewardData) movieData);
                    }
                    @Override
                    public void onFailedPlaying(MovieData movieData) {
                        handleFailedPlaying((MovieRewardData) movieData);
                    }
                    @Override
                    public void onFinishedPlaying(MovieData movieData) {
                        handleFinishedPlaying((MovieRewardData) movieData);
                    }
                    @Override
                    public void onStartPlaying(MovieData movieData) {
                        handleStartPlaying((MovieRewardData) movieData);
                    }
                    @Override
                    public void onPrepareSuccess() {
                        Log.d("AdsVideoAdfurikun", "動画広告の準備が完了しました。");
                        CommonFunction.onAdsVideoReady();
                    }
                    // 再生開始
                    public void handleStartPlaying(MovieRewardData movieRewardData) {
                        Log.d("AdsVideoAdfurikun", "動画広告の再生を開始しました。(" + movieRewardData.adnetworkKey + ":" + movieRewardData.adnetworkName + ")");
                        CommonFunction.onAdsVideoStarted();
                    }
                    // 広告表示完了
                    public void handleFinishedPlaying(MovieRewardData movieRewardData) {
                        Log.d("AdsVideoAdfurikun", "動画広告の再生が完了しました。(" + movieRewardData.adnetworkKey + ":" + movieRewardData.adnetworkName + ")");
                        // Only a play started through show pays out; the flag is cleared first so
                        // a repeated finish callback does not grant twice.
                        if (rewardPending) {
                            rewardPending = false;
                            CommonFunction.onAdsVideoReward();
                        }
                    }
                    // 広告表示中断
                    public void handleFailedPlaying(MovieRewardData movieRewardData) {
                        // A failed play only logs and sends no event to CommonFunction.
                        Log.d("AdsVideoAdfurikun", "動画広告の再生が中断しました。(" + movieRewardData.adnetworkKey + ":" + movieRewardData.adnetworkName + ")");
                    }
                    // 広告を閉じた時
                    public void handleAdClose(MovieRewardData movieRewardData) {
                        Log.d("AdsVideoAdfurikun", "動画広告を閉じました。(" + movieRewardData.adnetworkKey + ":" + movieRewardData.adnetworkName + ")");
                        CommonFunction.onAdsVideoClosed();
                    }
                };

                movieReward.setAdfurikunMovieRewardListener(listener);
                // start and resume do nothing while movieReward is null, so lifecycle events that
                // arrived before this runnable ran are replayed here to bring the new object to
                // the started and resumed state.
                movieReward.onStart();
                movieReward.onResume();
            }
        });

        // Set right after posting the runnable, so initialized can be true while movieReward is
        // still null; isReady and show both handle that case.
        rewardPending = false;
        initialized = true;
    }

    public void start() {
        if (movieReward != null) {
            movieReward.onStart();
        }
    }

    public void resume() {
        if (movieReward != null) {
            movieReward.onResume();
        }
    }

    public void pause() {
        if (movieReward != null) {
            movieReward.onPause();
        }
    }

    public void stop() {
        if (movieReward != null) {
            movieReward.onStop();
        }
    }

    public void destroy() {
        if (movieReward != null) {
            movieReward.onDestroy();
        }
    }

    /**
     * 広告が表示できる準備がされているかどうかを確認する。
     *
     * @return 広告の準備状態
     */
    public boolean isReady() {
        if (!initialized) { return false; }
        // UIスレッドでの生成前はまだ準備されていない
        if (movieReward == null) { return false; }
        return movieReward.isPrepared();
    }

    /**
     * 広告表示
     */
    public void show() {
        if (!initialized) { return; }

        // Reached when initialize has run but the UI-thread runnable has not yet created the SDK
        // object.
        if (movieReward == null) {
            Log.d("AdsVideoAdfurikun", "show: _adfurikunVideo is null");
            showRetryDialog();

        } else {
            Log.d("AdsVideoAdfurikun", "show");
            if (movieReward.isPrepared()) {
                // Armed before play so the finish callback finds it set.
                rewardPending = true;
                movieReward.play();

            } else {
                // Not prepared: the user gets the loading notice instead of a play, and
                // rewardPending is left unchanged.
                showRetryDialog();
            }
        }
    }

    /**
     * 再生待ち警告
     */
    private void showRetryDialog() {
        // The dialog builder needs an activity; without one the call only logs.
        if (activity == null) {
            Log.d("AdsVideoAdfurikun", "showRetryDialog: _activity is null");
            return;
        }

        // Building and showing the dialog is posted to the UI thread, as Android requires for
        // views, so show can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.notice);
                builder.setMessage(R.string.ads_video_loading);
                builder.setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.cancel();
                        }
                    }
                );
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
}
