/*
 * Main Cocos2d-x activity that passes its lifecycle, back-key and activity-result events on to
 * SDKBox and CommonFunction. Most lifecycle callbacks call the superclass first, then SDKBox, then
 * CommonFunction. Back-key and activity-result events go to SDKBox before anything else and stop
 * there if it consumes them. onDestroy ends the whole process after CommonFunction has handled it.
 */
package com.galridex.worldinvader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.galridex.gameengine.CommonFunction;
import com.sdkbox.plugin.SDKBox;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files into this context before onCreate runs, so classes
        // split across dex files can load.
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both libraries are initialized here, before onStart and later callbacks forward events
        // to them.
        SDKBox.init(this);

        CommonFunction.init(this);
        CommonFunction.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        SDKBox.onStart();

        CommonFunction.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKBox.onResume();

        CommonFunction.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKBox.onPause();

        CommonFunction.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKBox.onStop();

        CommonFunction.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CommonFunction.onDestroy();
        /*
         * アプリ終了時、必ず強制的にプロセスを終了し、
         * プロセス内のオブジェクトもすべて明示的に削除する
         */
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onBackPressed () {
        if (SDKBox.onBackPressed()) {
            // If SDKBox process this backpressed call already, dont run event forward.
            return;
        }

        /* BackKeyをクリックした場合の処理 */
        if ( !Cocos2dxGLSurfaceView.getInstance().hasFocus()) {
            // The first back press only returns focus to the game view; a press while it already
            // has focus falls through to the default handling.
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result consumed by SDKBox returns early, skipping both the superclass and
        // CommonFunction.
        if (SDKBox.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);

        CommonFunction.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        CommonFunction.onSaveInstanceState(outState);
    }
}
