/*
 * Stand-in for the Adstir SDK's adapter parameters: the values the mediation server gives a spot.
 */
package com.jalreza.interstitial;

import java.util.Map;

public class AdstirInterstitialParam {
    private final Map<String, String> parameters;

    public AdstirInterstitialParam(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }
}
