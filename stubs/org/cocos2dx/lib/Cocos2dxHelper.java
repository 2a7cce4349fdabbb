/*
 * Stand-in for the Cocos2d-x engine's helper: answers the package name its activity recorded.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    static String packageName;

    public static String getCocos2dxPackageName() {
        return packageName;
    }
}
