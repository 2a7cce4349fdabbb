/*
 * Stand-in for the Adstir SDK's unit helper: converts dp to pixels with the device's density.
 */
package com.jalreza.common;

import android.content.Context;

public class Dip {
    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
