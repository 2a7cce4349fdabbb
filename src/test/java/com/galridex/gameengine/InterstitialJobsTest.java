/*
 * Tests the interstitial jobs by calling CommonFunction and then checking log lines, native calls
 * and the dialog each ad opens. The Adstir spots load on other threads, so those tests wait with
 * idleUntil on counts of the per-spot load log line. The other networks load on the main looper
 * and need only idle.
 */
package com.galridex.gameengine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialJobsTest extends GameTestBase {
    private static final String ADSTIR = "AdsInterstitialAdstir";

    /**
     * Counts how often the spot has finished loading; each load logs one line with the spot
     * number.
     */
    private static int loads(int spotNo) {
        return logged(ADSTIR, "読み込みが完了しました Spot[" + spotNo + "]");
    }

    @Test
    public void adstirSpotsLoadThroughTheNendAdapterAndReloadAfterClose() throws Exception {
        CommonFunction.initAdstirInterstitial("app", new int[] { 1, 2 });
        CommonFunction.createAdstirInterstitial(1);
        CommonFunction.createAdstirInterstitial(2);
        // Shown before any load has finished, spot 1 logs that it cannot show.
        CommonFunction.showAdstirInterstitial(1);
        assertEquals(1, logged(ADSTIR, "Spot[1] cannot show."));
        idleUntil(() -> loads(1) == 1 && loads(2) == 1);

        // Spot 3 was not in the list passed to init, so it is not found.
        CommonFunction.showAdstirInterstitial(3);
        assertEquals(1, logged(ADSTIR, "Spot[3] not found."));
        CommonFunction.showAdstirInterstitial(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A successful show reports onAdsVideoStarted to the native side.
        assertEquals(asList("onAdsVideoStarted"), gameCalls());

        closeAd();
        assertEquals(asList("onAdsVideoStarted", "onAdsVideoClosed"), gameCalls());
        // Closing reports onAdsVideoClosed and starts a second load of spot 1.
        idleUntil(() -> loads(1) == 2);
        assertEquals(2, loads(1));
    }

    @Test
    public void adstirSpotReloadsAfterAFailedLoadOrShow() throws Exception {
        // With no network, every load of spot 4 fails.
        setNetwork(false);
        CommonFunction.initAdstirInterstitial("app", new int[] { 4, 5 });
        CommonFunction.createAdstirInterstitial(4);
        // Waiting for two failures shows that a failed load is retried.
        idleUntil(() -> logged(ADSTIR, "読み込みに失敗しました Spot[4]") >= 2);
        setNetwork(true);
        CommonFunction.createAdstirInterstitial(5);
        idleUntil(() -> loads(4) == 1 && loads(5) == 1);

        // A second ad can't show over the first: the failed show loads the spot again.
        CommonFunction.showAdstirInterstitial(4);
        CommonFunction.showAdstirInterstitial(5);
        assertEquals(1, logged(ADSTIR, "表示に失敗しました Spot[5]"));
        idleUntil(() -> loads(5) == 2);
        assertEquals(2, loads(5));
        closeAd();
    }

    @Test
    public void nendInterstitialShowsOnceLoaded() {
        CommonFunction.initNendInterstitial("key", "1001");
        CommonFunction.showNendInterstitial();
        idle();
        CommonFunction.showNendInterstitial();
        // The first show comes before the load finishes, the second after it.
        assertEquals(asList("AD_LOAD_INCOMPLETE", "AD_SHOW_SUCCESS"), messages("NEND = "));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeAd();
    }

    @Test
    public void imobileInterstitialIsShowingUntilClosed() {
        CommonFunction.initImobileInterstitial("pub", "media", "spot");
        assertFalse(CommonFunction.isImobileInterstitialShowing());
        idle();
        CommonFunction.showImobileInterstitial();
        assertTrue(CommonFunction.isImobileInterstitialShowing());
        closeAd();
        assertFalse(CommonFunction.isImobileInterstitialShowing());
    }

    @Test
    public void aidDialogOpensOnceWhenLoaded() {
        // Stopping before idle keeps the load from finishing, so the show below opens no dialog.
        CommonFunction.initAID("key");
        CommonFunction.startAIDLoading();
        CommonFunction.stopAIDLoading();
        idle();
        CommonFunction.showAIDDialog();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        CommonFunction.startAIDLoading();
        idle();
        CommonFunction.showAIDDialog();
        // Two show calls after the load still open only one dialog.
        CommonFunction.showAIDDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
