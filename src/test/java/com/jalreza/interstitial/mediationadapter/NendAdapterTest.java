/*
 * Exercises the Nend mediation adapter through the SDK's config classes. init registers spots
 * under one "Nend" config, and each test makes one adapter per spot with setup. One shared
 * listener records every callback as "name spotNo" in results, and each assertion compares that
 * full sequence across adapters. Answers arrive through the main looper, so tests drain it with
 * the base class's idle and idleUntil before asserting.
 */
package com.jalreza.interstitial.mediationadapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galridex.gameengine.GameTestBase;
import com.jalreza.interstitial.AdstirInterstitialConfig;
import com.jalreza.interstitial.AdstirInterstitialListener;
import com.jalreza.interstitial.AdstirInterstitialParam;
import com.jalreza.interstitial.AdstirInterstitialSpot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class NendAdapterTest extends GameTestBase {
    /**
     * Shared by every adapter in a test, so the list order is the callback order across spots.
     */
    private final List<String> results = new ArrayList<String>();

    private final AdstirInterstitialListener listener = new AdstirInterstitialListener() {
        public void onLoad(int spotNo) { results.add("onLoad " + spotNo); }
        public void onFailed(int spotNo) { results.add("onFailed " + spotNo); }
        public void onStart(int spotNo) { results.add("onStart " + spotNo); }
        public void onStartFailed(int spotNo) { results.add("onStartFailed " + spotNo); }
        public void onFinished(int spotNo) { results.add("onFinished " + spotNo); }
        public void onClose(int spotNo) { results.add("onClose " + spotNo); }
    };

    /**
     * Builds a fresh instance on each call, so it carries no loaded state from earlier calls.
     */
    private Nend adapter(int spotNo) {
        Nend adapter = new Nend();
        adapter.setup(activity, spotNo, listener);
        return adapter;
    }

    private static AdstirInterstitialSpot spot(int spotNo, String spotID) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("apiKey", "key");
        parameters.put("spotID", spotID);
        return new AdstirInterstitialSpot(spotNo, new AdstirInterstitialParam(parameters));
    }

    private void init(AdstirInterstitialSpot... spots) {
        ArrayList<AdstirInterstitialConfig> configs = new ArrayList<AdstirInterstitialConfig>();
        configs.add(new AdstirInterstitialConfig("Nend", new ArrayList<AdstirInterstitialSpot>(asList(spots))));
        Nend.init(activity, configs, "instl", null);
    }

    @Test
    public void unregisteredSpotsFailAtOnceAndANonNumericSpotIdStopsRegistration() {
        // Spot 20 registers; the non-numeric "x" of spot 21 is expected to stop registration,
        // leaving 21 and 22 unknown, and 23 is never listed.
        init(spot(20, "2020"), spot(21, "x"), spot(22, "2022"));
        adapter(21).fetch(21);
        adapter(22).fetch(22);
        assertFalse(adapter(23).show(23));
        // There is no idle before this, so all three results must have been reported
        // synchronously.
        assertEquals(asList("onFailed 21", "onFailed 22", "onStartFailed 23"), results);
    }

    @Test
    public void eachFetchReportsExactlyOneResult() throws Exception {
        init(spot(30, "3030"), spot(31, "3031"));
        adapter(30).fetch(30);
        idleUntil(() -> !results.isEmpty());
        // Turns the network off only for the second fetch, so spot 31 is expected to fail.
        setNetwork(false);
        adapter(31).fetch(31);
        idleUntil(() -> results.size() > 1);
        // Waits 1.5 s more and drains the looper, so a late second callback for either spot would
        // be caught by the assertion.
        Thread.sleep(1500);
        idle();
        assertEquals(asList("onLoad 30", "onFailed 31"), results);
    }

    @Test
    public void aFetchThatGetsNoAnswerTimesOut() throws Exception {
        init(spot(40, "4040"));
        adapter(40).fetch(40);
        // The load's answer waits on the main looper until the fetch has given up.
        Thread.sleep(16500);
        // The sleep must outlast the adapter's fetch timeout; the answer released here must then
        // be dropped, leaving only onFailed.
        idle();
        assertEquals(asList("onFailed 40"), results);
    }

    @Test
    public void showResultsMapToStartOrStartFailed() throws Exception {
        init(spot(50, "5050"), spot(51, "5051"));
        Nend first = adapter(50);
        // Showing before any fetch gives false and onStartFailed.
        assertFalse(first.show(50));
        first.fetch(50);
        // Two entries: the earlier onStartFailed 50 plus onLoad 50.
        idleUntil(() -> results.size() == 2);
        adapter(51).fetch(51);
        idleUntil(() -> results.size() == 3);
        assertTrue(first.show(50));
        // A new adapter for spot 51 cannot show even though spot 51 loaded on another instance, so
        // loaded state belongs to the instance.
        assertFalse(adapter(51).show(51));
        // Expected to yield onClose 50 with no onFinished.
        closeAd();
        assertEquals(asList("onStartFailed 50", "onLoad 50", "onLoad 51", "onStart 50", "onStartFailed 51", "onClose 50"),
                results);
    }
}
