/*
 * Runs a single full-screen i-mobile ad spot through the static ImobileSdkAd API. init stores the
 * activity and spot id, then on the UI thread registers the spot, attaches a listener and starts
 * it. The listener keeps adShowing up to date, which isShowing reports. Resume and pause start and
 * stop that spot; show posts showAd to the UI thread. Every method except onDestroy does nothing
 * until init has run.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.imobile.sdkads.android.ImobileSdkAdsNativeAdData;

public class ImobileInterstitialManager extends ImobileSdkAdListener
{
    private static ImobileInterstitialManager instance;
    private Activity activity = null;
    private String spotId;
    private boolean initialized = false;
    /**
     * Written by the SDK callbacks on the listener and read by isShowing, possibly from another
     * thread; no synchronization is used.
     */
    private Boolean adShowing;


    private ImobileInterstitialManager()
    {

    }

    public static synchronized ImobileInterstitialManager getInstance()
    {
        if(instance == null)
            instance = new ImobileInterstitialManager();
        return instance;
    }

    /**
     * Only the first call takes effect. initialized turns true before the posted registration
     * runs, so show or onResume can reach the SDK before the spot is registered when called from
     * another thread.
     */
    public synchronized void init(final Activity activity, final String publisherId, final String mediaId, final String spotId)
    {
        if(!initialized)
        {
            this.activity = activity;
            // adShowing turns true only when an ad has been shown and false again on close, not
            // when loading finishes.
            this.adShowing = false;

            this.spotId = spotId;

            this.activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    ImobileSdkAd.registerSpotFullScreen(activity, publisherId, mediaId, spotId); //全画面スポット
                    // A separate anonymous listener is registered for this spot id; the callbacks
                    // of this class itself are not the ones used here.
                    ImobileSdkAd.setImobileSdkAdListener(spotId, new ImobileSdkAdListener() //ImobileSdkAdListener登録
                    {
                        // 広告準備完了通知
                        @Override
                        public void onAdReadyCompleted()
                        {
                            Log.d("AdsInterstitialImobile", "onAdReadyCompleted");
                        }

                        // 広告表示完了通知
                        @Override
                        public void onAdShowCompleted()
                        {
                            Log.d("AdsInterstitialImobile", "onAdShowCompleted");
                            adShowing = true;
                        }

                        // 広告タップによるCLICK遷移完了通知
                        @Override
                        public void onAdCliclkCompleted()
                        {
                            Log.d("AdsInterstitialImobile", "onAdCliclkCompleted");
                        }

                        // 広告CLOSE通知
                        @Override
                        public void onAdCloseCompleted()
                        {
                            Log.d("AdsInterstitialImobile", "onAdCloseCompleted");
                            adShowing = false;
                        }

                        // 広告取得エラー発生通知
                        @Override
                        public void onFailed(FailNotificationReason mFailNotificationReason)
                        {
                            Log.d("AdsInterstitialImobile", "onFailed " + mFailNotificationReason);
                        }

                        // 広告リマインド通知
                        @Override
                        public void onDismissAdScreen()
                        {
                            Log.d("AdsInterstitialImobile", "onDismissAdScreen");
                        }

                        // ネイティブ広告用オブジェクト取得完了通知
                        @Override
                        public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> nativeAdDataList)
                        {
                            Log.d("AdsInterstitialImobile", "onNativeAdDataReciveCompleted");
                        }

                        // ネイティブ広告用画像取得完了通知
                        @Override
                        public void onNativeAdImageReciveCompleted(Bitmap image)
                        {
                            Log.d("AdsInterstitialImobile", "onNativeAdImageReciveCompleted");
                        }
                    });

                    // Loading starts as soon as the spot is registered, so an ad may be ready
                    // before show is first called.
                    ImobileSdkAd.start(spotId);
                }
            });
            initialized = true;
        }
    }

    public void onResume()
    {
        if(!initialized)
            return;

        ImobileSdkAd.start(spotId);
    }

    public void onPause()
    {
        if(!initialized)
            return;

        ImobileSdkAd.stop(spotId);
    }

    /**
     * Unlike the other methods, this does not check initialized and calls the SDK even before
     * init.
     */
    public void onDestroy()
    {
        ImobileSdkAd.activityDestory();
    }

    public void show()
    {
        if(!initialized)
            return;

        this.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("AdsInterstitialImobile", "ImobileSdkAd.showAd");
                ImobileSdkAd.showAd(activity, spotId);
            }
        });
    }

    /**
     * Returns false before init; afterwards it returns adShowing, which is set in init to false
     * before any callback can change it.
     */
    public Boolean isShowing()
    {
        if(!initialized)
            return false;
        else
            return adShowing;
    }
}
