/*
 * Stand-in for the Adstir SDK's adapter configuration: which adapter class serves which spots.
 */
package com.jalreza.interstitial;

import java.util.ArrayList;

public class AdstirInterstitialConfig {
    private final String className;
    private final ArrayList<AdstirInterstitialSpot> spots;

    public AdstirInterstitialConfig(String className, ArrayList<AdstirInterstitialSpot> spots) {
        this.className = className;
        this.spots = spots;
    }

    public String getClassName() {
        return className;
    }

    public ArrayList<AdstirInterstitialSpot> getSpots() {
        return spots;
    }
}
