/*
 * Checks that the app's activity puts the Cocos2d-x GL view first in the content view with a
 * RelativeLayout overlay above it, and that it survives a full lifecycle. It also checks that the
 * back key works in two steps: the first press takes focus back from the overlay to the game view,
 * and the second finishes the activity.
 */
package com.galridex.worldinvader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galridex.gameengine.GameTestBase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class AppActivityTest extends GameTestBase {

    @Test
    public void startsWithTheOverlayOnTheGameViewAndRunsItsLifecycle() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child order matters: a ViewGroup draws index 0 first, so the game view sits beneath the
        // overlay at index 1.
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        assertTrue(content.getChildAt(1) instanceof RelativeLayout);

        // Each chained call drives the next lifecycle callback in this order.
        controller.pause().resume().pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void backKeyFocusesTheGameViewBeforeItClosesTheActivity() {
        // A text field on the overlay has taken the focus.
        EditText field = new EditText(activity);
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1)).addView(field);
        field.requestFocus();
        // Precondition: the game view must have lost focus, or the first back press would have
        // nothing to restore.
        assertFalse(Cocos2dxGLSurfaceView.getInstance().hasFocus());

        activity.onBackPressed();
        assertTrue(Cocos2dxGLSurfaceView.getInstance().hasFocus());
        // The first press is consumed, so the activity is not closing yet.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
