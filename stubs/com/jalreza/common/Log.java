/*
 * Stand-in for the Adstir SDK's logger.
 */
package com.jalreza.common;

public class Log {
    public static void e(Throwable e) {
        android.util.Log.e("Adstir", android.util.Log.getStackTraceString(e));
    }
}
