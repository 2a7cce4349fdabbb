/*
 * Stand-in for the SDKBox plug-in host: no plug-in is installed, so the lifecycle calls do nothing
 * and no back key or activity result is consumed.
 */
package com.sdkbox.plugin;

import android.app.Activity;
import android.content.Intent;

public class SDKBox {
    public static void init(Activity activity) {}

    public static void onStart() {}

    public static void onResume() {}

    public static void onPause() {}

    public static void onStop() {}

    public static boolean onBackPressed() {
        return false;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
