/*
 * Stand-in for the i-mobile SDK's native ad data; the stand-in serves no native ads.
 */
package jp.co.imobile.sdkads.android;

public class ImobileSdkAdsNativeAdData {}
