/*
 * Robolectric tests drive both banner jobs through CommonFunction and read the views they leave
 * under the activity's content frame. Every banner, of either kind, lands in one shared layout,
 * the second child of the content view, in the order it was created. An AdGeneration banner is a
 * container wrapping its ad view: alignment and visibility are read on the container, while size,
 * scale and load state are read on the inner view. Work that builds views is flushed with idle
 * before it is checked, and show and hide results are checked straight after the call.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** At density 2, so that dp and px differ. */
@Config(qualifiers = "xhdpi")
public class BannerJobsTest extends GameTestBase {

    /**
     * Index i counts creation order across both banner kinds, since they all share one layout.
     */
    private View banner(int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(i);
    }

    /**
     * The container's first child is the ad view that receives the scaled size.
     */
    private View adg(int i) {
        return ((ViewGroup) banner(i)).getChildAt(0);
    }

    /** A 320x50 spot on a 640x1136 reference screen. */
    private static void addAdg(int id, String align, float width, float height) {
        CommonFunction.createAdGenerationBanner(id, "s", 0, 0, 320, 50, 640, 1136, width, height, align);
    }

    /**
     * At the density of 2 set on the class, px(320) is 640 and px(50) is 100.
     */
    private int px(int dip) {
        return Math.round(dip * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void adGenerationBannersAreScaledLoadedAndShownById() {
        CommonFunction.initAdGenerationBanner();
        addAdg(7, "top", 1080, 1920);
        addAdg(8, "bottom", 1080, 1920);
        // Sent before idle, ahead of the banners being built, and checked below to leave both
        // hidden.
        CommonFunction.showAdGenerationBanner(9); // unknown id: no effect
        idle();
        // q traces to 1 x 1080 / 640 = 1.6875, so the ad view must be 1080 wide and (int)(100 x
        // 1.6875) = 168 high.
        float q = (320f * 2 / 640) * 1080 / px(320);
        for (int i = 0; i < 2; i++) {
            assertEquals(View.INVISIBLE, banner(i).getVisibility());
            assertEquals((int) (px(320) * q), adg(i).getLayoutParams().width);
            assertEquals((int) (px(50) * q), adg(i).getLayoutParams().height);
            // Each ad view carries a ColorDrawable background once its load has run; the pause
            // test below watches it go and come back.
            assertTrue(adg(i).getBackground() instanceof ColorDrawable);
        }
        CommonFunction.showAdGenerationBanner(8);
        CommonFunction.hideAdGenerationBanner(9);
        // Showing 8 reaches only the second banner, and hiding the unknown 9 leaves it visible.
        assertEquals(View.INVISIBLE, banner(0).getVisibility());
        assertEquals(View.VISIBLE, banner(1).getVisibility());
        CommonFunction.hideAdGenerationBanner(8);
        assertEquals(View.INVISIBLE, banner(1).getVisibility());
    }

    @Test
    public void alignmentsGiveTheirRules() {
        int t = RelativeLayout.ALIGN_PARENT_TOP, b = RelativeLayout.ALIGN_PARENT_BOTTOM, l = RelativeLayout.ALIGN_PARENT_LEFT,
                r = RelativeLayout.ALIGN_PARENT_RIGHT, h = RelativeLayout.CENTER_HORIZONTAL, v = RelativeLayout.CENTER_VERTICAL;
        // Names match in any case, and two-part names may come in either order. A single side
        // centres along the other axis, and an unknown name such as middle falls back to top with
        // horizontal centring.
        String[] names = { "TOP", "bottom", "Right", "left", "Center", "top_left", "LEFT_TOP", "top_right", "right_top",
                "bottom_left", "left_bottom", "Bottom_Right", "right_bottom", "middle" };
        int[][] verbs = { { t, h }, { b, h }, { r, v }, { l, v }, { RelativeLayout.CENTER_IN_PARENT }, { t, l }, { t, l },
                { t, r }, { t, r }, { b, l }, { b, l }, { b, r }, { b, r }, { t, h } };
        CommonFunction.initAdGenerationBanner();
        for (int i = 0; i < names.length; i++) {
            addAdg(i, names[i], 1080, 1920);
            RelativeLayout.LayoutParams want = new RelativeLayout.LayoutParams(0, 0);
            for (int verb : verbs[i]) want.addRule(verb);
            // The whole rules array is compared, so an alignment may set no rule beyond the listed
            // ones.
            assertArrayEquals(names[i], want.getRules(), ((RelativeLayout.LayoutParams) banner(i).getLayoutParams()).getRules());
        }
    }

    @Test
    public void tallScreenScalesByWidthAndWideByHeight() {
        CommonFunction.initAdGenerationBanner();
        addAdg(1, "top", 1000, 1500);
        addAdg(2, "top", 1920, 1080);
        // The 1000 x 1500 screen scales by width: 1 x 1000 / 640 = 1.5625.
        assertEquals((320f * 2 / 640) * 1000 / px(320), adg(0).getScaleX(), 1e-6);
        // The 1920 x 1080 screen scales by height: (100 / 1136) x 1080 / 100 = 1080 / 1136, about
        // 0.951.
        assertEquals((50f * 2 / 1136) * 1080 / px(50), adg(1).getScaleY(), 1e-6);
    }

    @Test
    public void failedLoadRetriesUnlessOverLimitOrOfflineOrPaused() {
        CommonFunction.initAdGenerationBanner();
        addAdg(1, "top", 1080, 1920);
        idle();
        // The listener is read reflectively so that load failures can be raised by hand.
        ADGListener listener = ReflectionHelpers.getField(adg(0), "listener");
        listener.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        // NO_AD leaves work pending on the main looper, which is the retry.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle();
        listener.onFailedToReceiveAd(ADGErrorCode.EXCEED_LIMIT);
        listener.onFailedToReceiveAd(ADGErrorCode.NEED_CONNECTION);
        // Neither EXCEED_LIMIT nor NEED_CONNECTION queues a retry.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        controller.pause();
        idle();
        listener.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        // After pause, even NO_AD queues nothing.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void pauseResumeAndDestroyReachEachBanner() {
        CommonFunction.initAdGenerationBanner();
        addAdg(1, "top", 1080, 1920);
        addAdg(2, "bottom", 1080, 1920);
        controller.pause();
        idle();
        // Pausing clears the background of every banner's ad view, and resuming restores it.
        for (int i = 0; i < 2; i++) assertNull(adg(i).getBackground());
        controller.resume();
        idle();
        for (int i = 0; i < 2; i++) assertTrue(adg(i).getBackground() instanceof ColorDrawable);
        controller.pause().stop().destroy();
        // Destroy takes effect without idle and leaves each background a ColorDrawable of color 0.
        for (int i = 0; i < 2; i++) assertEquals(0, ((ColorDrawable) adg(i).getBackground()).getColor());
    }

    @Test
    public void adstirBannersArePlacedAndShownByNumber() {
        CommonFunction.initAdstirBanner("app");
        CommonFunction.createAdstirBanner(3, 10, 20, 320, 50, 5, 6, 1.5f, 2f, "m");
        CommonFunction.createAdstirBanner(4, 30, 400, 300, 250, 0, 4, 1f, 1.2f, "m");
        idle();
        // Positions add the padding: 10 + 5 = 15 and 20 + 6 = 26 for banner 3, and 30 + 0 = 30 and
        // 400 + 4 = 404 for banner 4; sizes and scales pass through unchanged.
        float[][] expected = { { 15, 26, 320, 50, 1.5f, 2f }, { 30, 404, 300, 250, 1f, 1.2f } };
        for (int i = 0; i < 2; i++) {
            View v = banner(i);
            float[] actual = { v.getX(), v.getY(), v.getLayoutParams().width, v.getLayoutParams().height, v.getScaleX(), v.getScaleY() };
            assertArrayEquals(expected[i], actual, 1e-6f);
            assertEquals(View.INVISIBLE, v.getVisibility());
            assertTrue(v.getBackground() instanceof ColorDrawable);
        }
        // Only number 4, the second banner created, becomes visible.
        CommonFunction.showAdstirBanner(4);
        assertEquals(View.INVISIBLE, banner(0).getVisibility());
        assertEquals(View.VISIBLE, banner(1).getVisibility());
        CommonFunction.hideAdstirBanner(4);
        assertEquals(View.INVISIBLE, banner(1).getVisibility());
    }
}
