/*
 * Tests the rewarded video jobs of two networks by watching the calls they make to the native side
 * through gameCalls. A full play must report ready, started, reward, closed and ready again, in
 * that order and each only once. Loading and playback finish on the main looper, so each step is
 * followed by idle.
 */
package com.galridex.gameengine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.galridex.worldinvader.R;

import java.util.Map;

import jp.a.a.a.a.a_2;
import jp.a.a.a.a.c_2;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class RewardedVideoJobsTest extends GameTestBase {
    /**
     * The second onAdsVideoReady is the reload that follows the close.
     */
    private static final java.util.List<String> ONE_PLAY = asList(
            "onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward", "onAdsVideoClosed", "onAdsVideoReady");

    private Object movieReward() {
        return ReflectionHelpers.getField(AdfurikunVideoManager.getInstance(), "movieReward");
    }

    @Test
    public void adfurikunVideoAsksToWaitUntilReadyThenPlaysAndRewardsOnce() {
        CommonFunction.initAdfurikunVideo("unit");
        // Asked before idle, the video is not yet loaded, so show opens a notice with the loading
        // text instead of playing.
        assertFalse(CommonFunction.isAdfurikunVideoReady());
        CommonFunction.showAdfurikunVideo();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ads_video_loading),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.dismiss();

        idle();
        assertTrue(CommonFunction.isAdfurikunVideoReady());
        CommonFunction.showAdfurikunVideo();
        idle();
        closeAd();
        idle();
        assertEquals(ONE_PLAY, gameCalls());
    }

    @Test
    public void smaadVideoPlaysOnlyWhenReadyAndRewardsOnce() {
        CommonFunction.initSmaadVideo("space", "key");
        CommonFunction.showSmaadVideo();
        // This network opens no notice when it is not ready; the show does nothing.
        assertNull(ShadowDialog.getLatestDialog());

        idle();
        assertTrue(CommonFunction.isSmaadVideoReady());
        CommonFunction.showSmaadVideo();
        idle();
        closeAd();
        idle();
        assertEquals(ONE_PLAY, gameCalls());
    }

    @Test
    public void aPlayNotStartedByShowGrantsNoReward() {
        CommonFunction.initAdfurikunVideo("unit");
        CommonFunction.initSmaadVideo("space", "key");
        idle();
        // Both completion callbacks are called directly, with no show before them, and neither may
        // report a reward.
        AdfurikunMovieRewardListener adfurikun = ReflectionHelpers.getField(movieReward(), "listener");
        adfurikun.onFinishedPlaying(new MovieRewardData());
        Map<String, c_2> smaad = ReflectionHelpers.getStaticField(a_2.class, "listeners");
        smaad.get("space").onSmaAdVideoComplete("space");
        assertFalse(gameCalls().contains("onAdsVideoReward"));
    }

    @Test
    public void eachNetworkInitialisesOnceAndAdfurikunFollowsTheActivity() {
        CommonFunction.initAdfurikunVideo("unit");
        CommonFunction.initAdfurikunVideo("other");
        CommonFunction.initSmaadVideo("space", "key");
        CommonFunction.initSmaadVideo("other", "key");
        idle();
        // The second init of each network is ignored, so each reports ready once.
        assertEquals(asList("onAdsVideoReady", "onAdsVideoReady"), gameCalls());

        controller.pause();
        // The movieReward object follows the activity: pause clears active, resume sets it again,
        // and destroy drops its listener.
        assertFalse(ReflectionHelpers.<Boolean>getField(movieReward(), "active"));
        controller.resume();
        assertTrue(ReflectionHelpers.<Boolean>getField(movieReward(), "active"));
        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(movieReward(), "listener"));
    }
}
