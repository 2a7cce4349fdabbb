/*
 * Stand-in for the Adstir SDK's mediation adapter base: one adapter serves one spot, and the
 * results its subclass reports reach that spot's listener. A spot can show once it has loaded,
 * until it is shown or fails.
 */
package com.jalreza.interstitial.mediationadapter;

import android.app.Activity;

import com.jalreza.interstitial.AdstirInterstitialListener;

import java.util.Arrays;

public abstract class AdapterBase {
    protected Activity activity;
    private int spotNo;
    private AdstirInterstitialListener listener;
    private boolean loaded = false;

    public void setup(Activity activity, int spotNo, AdstirInterstitialListener listener) {
        this.activity = activity;
        this.spotNo = spotNo;
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected static boolean isAllowedType(String[] allowedTypes, String adType) {
        return Arrays.asList(allowedTypes).contains(adType);
    }

    protected void onLoad(int spotNo) {
        loaded = true;
        listener.onLoad(spotNo);
    }

    protected void onFailed(int spotNo) {
        loaded = false;
        listener.onFailed(spotNo);
    }

    protected void onStart() {
        loaded = false;
        listener.onStart(spotNo);
    }

    protected void onStartFailed(int spotNo) {
        loaded = false;
        listener.onStartFailed(spotNo);
    }

    protected void onClicked() {}

    protected void onFinished(Object reward) {
        listener.onFinished(spotNo);
    }

    protected void onClose() {
        listener.onClose(spotNo);
    }

    public abstract void fetch(int spotNo);

    public abstract boolean show(int spotNo);

    public abstract void pause();

    public abstract void resume(Activity activity);

    public abstract void destroy();

    protected abstract String getSdkKey();

    protected abstract String[] getAllowedTypes();

    protected abstract String getRewardedVideoCallbackUrl();
}
