/*
 * Manages interstitial spots from the Adstir library, keyed by spot number. init registers the app
 * id and spot numbers with the library once, on the UI thread. createSpot then builds each spot on
 * the UI thread, attaches a listener that reloads after a failure or close and reports start and
 * close to CommonFunction, and stores the spot in the shared list. showSpot finds a spot by number
 * and shows it only when the spot reports it can. The lifecycle methods forward to every stored
 * spot.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.Log;

import com.jalreza.interstitial.AdstirInterstitial;
import com.jalreza.interstitial.AdstirInterstitialListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdstirInterstitialManager
{
    private static AdstirInterstitialManager instance;
    private Activity activity = null;
    private String appId;
    private boolean initialized = false;
    /**
     * Static and created in init, so it stays null until init runs. Copy-on-write allows lookups
     * and lifecycle loops while createSpot appends from the UI thread.
     */
    private static List<AdstirSpot> spots = null;


    private AdstirInterstitialManager()
    {

    }

    public static synchronized AdstirInterstitialManager getInstance()
    {
        if(instance == null)
            instance = new AdstirInterstitialManager();
        return instance;
    }

    /**
     * A second call only logs and changes nothing. initialized is set before the posted library
     * init runs, so createSpot may queue its work right after, and both posted Runnables run on
     * the UI thread in the order they were posted.
     */
    public synchronized void init(final Activity activity, final String appId, final int[] spotNos)
    {
        if(initialized)
            Log.d("AdsInterstitialAdstir", "initInstance can only execute once.");
        else
        {
            this.activity = activity;
            this.appId = appId;

            spots = new CopyOnWriteArrayList<AdstirSpot>();

            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdstirInterstitial.init(activity, appId, spotNos);
                }
            });

            initialized = true;
        }
    }

    /**
     * Calls before init are ignored. Calling it twice for the same number adds two spots, and
     * showSpot always uses the first one.
     */
    public void createSpot(final int spotNo)
    {
        if(!initialized)
            return;

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AdstirSpot spot = new AdstirSpot(activity, appId, spotNo);
                spot.setAdstirInterstitialListener(new AdstirInterstitialListener() {
                    @Override
                    public void onLoad(int interstitialSpotNo)
                    {
                        Log.d("AdsInterstitialAdstir", "広告の読み込みが完了しました Spot[" + interstitialSpotNo + "]");
                    }

                    @Override
                    public void onFailed(int interstitialSpotNo)
                    {
                        Log.d("AdsInterstitialAdstir", "広告の読み込みに失敗しました Spot[" + interstitialSpotNo + "]");
                        // A failed load triggers an immediate new load; no limit on retries is set
                        // here.
                        spot.load();
                    }

                    @Override
                    public void onStart(int interstitialSpotNo)
                    {
                        Log.d("AdsInterstitialAdstir", "広告が表示されました Spot[" + interstitialSpotNo + "]");
                        CommonFunction.onAdsVideoStarted();
                    }
                    @Override
                    public void onStartFailed(int interstitialSpotNo)
                    {
                        Log.d("AdsInterstitialAdstir", "広告の表示に失敗しました Spot[" + interstitialSpotNo + "]");
                        spot.load();
                    }
                    @Override
                    public void onFinished(int interstitialSpotNo)
                    {
                        Log.d("AdsInterstitialAdstir", "広告が表示完了しました Spot[" + interstitialSpotNo + "]");
                    }

                    @Override
                    public void onClose(int interstitialSpotNo)
                    {
                        Log.d("AdsInterstitialAdstir", "広告が閉じられました Spot[" + interstitialSpotNo + "]");
                        // The next ad is loaded before the close is reported, so the spot can be
                        // ready again for the following showSpot.
                        spot.load();
                        CommonFunction.onAdsVideoClosed();
                    }
                });
                spot.load();
                spots.add(spot);
            }
        });
    }

    public void onResume()
    {
        if(!initialized)
            return;

        for(AdstirSpot spot : spots)
        {
            spot.resume();
        }
    }

    public void onPause()
    {
        if(!initialized)
            return;

        for(AdstirSpot spot : spots)
        {
            spot.pause();
        }
    }

    public void onDestroy()
    {
        if(!initialized)
            return;

        for(AdstirSpot spot : spots)
        {
            spot.destroy();
        }
    }

    /**
     * The lookup and the canShow check run on the calling thread; only show() is posted to the UI
     * thread. A missing or unready spot is logged and skipped.
     */
    public void showSpot(int spotNo)
    {
        if(!initialized)
            return;

        AdstirSpot foundSpot = null;
        for(AdstirSpot spot : spots)
        {
            if(spot.getSpotNo() == spotNo)
            {
                foundSpot = spot;
                break;
            }
        }

        if (foundSpot == null)
        {
            Log.d("AdsInterstitialAdstir", "Spot[" + spotNo + "] not found.");
            return;
        }

        if(foundSpot.canShow())
        {
            final AdstirSpot target = foundSpot;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.show();
                }
            });
        }
        else
        {
            Log.d("AdsInterstitialAdstir", "Spot[" + spotNo + "] cannot show.");
        }
    }

    class AdstirSpot extends AdstirInterstitial
    {
        AdstirSpot(Activity activity, String appID, int spotNo)
        {
            super(activity, appID, spotNo);
        }

        /**
         * Reads spotNo, which this class inherits from AdstirInterstitial.
         */
        int getSpotNo()
        {
            return this.spotNo;
        }
    }
}
