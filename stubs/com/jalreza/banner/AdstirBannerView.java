/*
 * Stand-in for the Adstir SDK's banner view (the ad service is not rebuilt): with a network it
 * loads at once and shows as a solid blue placeholder; without one it has no fill and stays empty.
 */
package com.jalreza.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdPlaceholder;

public class AdstirBannerView extends View {
    public AdstirBannerView(Context context, String appID, String mediaID) {
        super(context);
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.hasFill(getContext())) {
                    setBackgroundColor(Color.rgb(21, 101, 192));
                }
            }
        });
    }
}
