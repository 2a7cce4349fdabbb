/*
 * Stand-in for the support MultiDex library: since Android 5 the platform loads every dex file
 * itself, so install has nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {}
}
