/*
 * Stand-in for the AdGeneration SDK's banner listener.
 */
package com.socdm.d.adgeneration;

public interface ADGListener {
    void onReceiveAd();

    void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode);

    void onOpenUrl();
}
