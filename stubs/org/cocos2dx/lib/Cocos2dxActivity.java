/*
 * Stand-in for the Cocos2d-x engine's activity (the engine itself is not rebuilt): it records the
 * package name for Cocos2dxHelper and shows a plain Cocos2dxGLSurfaceView in place of the GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.packageName = getApplicationInfo().packageName;
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
