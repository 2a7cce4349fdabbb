/*
 * Wraps one Smaad video ad space as a singleton. initialize passes the activity, ad space id, key
 * and a listener to a_2.a, and the listener forwards ready, start and end-card-closed events to
 * CommonFunction. show plays only when a_2.b is true for the ad space and sets rewardPending,
 * which the completion callback consumes to fire onAdsVideoReward. Init, error and stop callbacks
 * do nothing.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.Log;

import jp.a.a.a.a.a_2;
import jp.a.a.a.a.c_2;

public class SmaadVideoManager {
    // シングルトンインスタンス
    private static SmaadVideoManager instance;

    private Activity activity;
    // スマアド広告ID
    private String adSpaceId;
    // 初期化完了
    private boolean initialized = false;

    // リワード処理待ち
    private boolean rewardPending;

    private SmaadVideoManager() {}

    public static synchronized SmaadVideoManager getInstance() {
        if (instance == null) {
            instance = new SmaadVideoManager();
        }
        return instance;
    }

    /**
     * Only the first call has effect. Unlike the Adfurikun wrapper, nothing is deferred to the UI
     * thread, so initialized becomes true right after the listener is handed over.
     */
    public void initialize(Activity activity, final String adSpaceId, final String sdkKey) {
        if (initialized) {
            return;
        }

        this.activity = activity;
        this.adSpaceId = adSpaceId;

        a_2.a(this.activity, this.adSpaceId, sdkKey, true,
            new c_2() {
            @Override
            public void onSmaAdVideoInitEnd() {
            }

            @Override
            public void onSmaAdVideoInitError(int error) {
            }

            @Override
            public void onSmaAdVideoReady() {
                CommonFunction.onAdsVideoReady();
            }

            @Override
            public void onSmaAdVideoError(int error) {
            }

            @Override
            public void onSmaAdVideoStart() {
                CommonFunction.onAdsVideoStarted();
            }

            @Override
            public void onSmaAdVideoComplete(String AdId) {
                Log.d("AdsVideoSmaad", "Smaad onComplete");
                // Pays out only for a play started by show, and the flag is cleared first so each
                // show grants at most one reward.
                if (rewardPending) {
                    rewardPending = false;
                    CommonFunction.onAdsVideoReward();
                }
            }

            @Override
            public void onSmaAdVideoStop() {
            }

            @Override
            public void onSmaAdEndcardClosed() {
                CommonFunction.onAdsVideoClosed();
            }
        });

        rewardPending = false;
        initialized = true;
    }

    /**
     * 広告が表示できる準備がされているかどうかを確認する。
     *
     * @return 広告の準備状態
     */
    public boolean isReady() {
        if (!initialized) { return false; }

        return a_2.b(adSpaceId);
    }

    /**
     * 広告表示
     */
    public void show() {
        if (!initialized) { return; }

        // When a_2.b is false for the ad space, show does nothing: no dialog, no event, and
        // rewardPending is left unchanged.
        if (a_2.b(adSpaceId)) {
            Log.d("AdsVideoSmaad", "show");
            rewardPending = true;
            a_2.a(this.activity, adSpaceId);
        }
    }
}
