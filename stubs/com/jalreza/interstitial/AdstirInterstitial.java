/*
 * Stand-in for the Adstir interstitial mediation SDK (its server can't be had): init stands in for
 * the mediation server's answer, which serves every requested spot by the "Nend" adapter with the
 * app id as apiKey and the spot number as spotID. Each spot loads and shows through its own Nend
 * adapter, whose results reach the spot's listener.
 */
package com.jalreza.interstitial;

import android.app.Activity;

import com.jalreza.interstitial.mediationadapter.Nend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdstirInterstitial {
    protected int spotNo;
    private final Activity activity;
    private final Nend adapter = new Nend();

    public AdstirInterstitial(Activity activity, String appID, int spotNo) {
        this.activity = activity;
        this.spotNo = spotNo;
    }

    public static void init(Activity activity, String appId, int[] spotNos) {
        ArrayList<AdstirInterstitialSpot> spots = new ArrayList<AdstirInterstitialSpot>();
        for (int spotNo : spotNos) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("apiKey", appId);
            parameters.put("spotID", String.valueOf(spotNo));
            spots.add(new AdstirInterstitialSpot(spotNo, new AdstirInterstitialParam(parameters)));
        }
        ArrayList<AdstirInterstitialConfig> configs = new ArrayList<AdstirInterstitialConfig>();
        configs.add(new AdstirInterstitialConfig("Nend", spots));
        Nend.init(activity, configs, "instl", null);
    }

    public void setAdstirInterstitialListener(AdstirInterstitialListener listener) {
        adapter.setup(activity, spotNo, listener);
    }

    public void load() {
        if (Nend.isAllowedAdapter()) {
            adapter.fetch(spotNo);
        }
    }

    public boolean canShow() {
        return adapter.isLoaded();
    }

    public void show() {
        adapter.show(spotNo);
    }

    public void resume() {
        adapter.resume(activity);
    }

    public void pause() {
        adapter.pause();
    }

    public void destroy() {
        adapter.destroy();
    }
}
