package com.galridex.gameengine;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalreza.banner.AdstirBannerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that places Adstir banners on a shared RelativeLayout, keyed by banner number.
 */
public class AdstirBannerManager
{
    private static AdstirBannerManager instance;
    private Activity activity = null;
    private RelativeLayout layout = null;
    private String appID;
    private boolean initialized = false;
    /**
     * Static, yet created only by the first init, so it is null until then. A copy-on-write list
     * lets setVisible iterate on any thread while addBanner's runnable adds to it on the UI
     * thread.
     */
    private static List<AdstirBanner> banners = null;


    private AdstirBannerManager()
    {

    }

    public static synchronized AdstirBannerManager getInstance()
    {
        if(instance == null)
            instance = new AdstirBannerManager();
        return instance;
    }

    /**
     * Only the first call takes effect; later calls with another activity or layout are ignored.
     */
    public synchronized void init(Activity activity, RelativeLayout layout, String appID)
    {
        if(!initialized)
        {
            this.activity = activity;
            this.layout = layout;
            this.appID = appID;
            banners = new CopyOnWriteArrayList<AdstirBanner>();
            initialized = true;
        }
    }

    /**
     * init must run first. The banner is built on the UI thread at (x + paddingX, y + paddingY),
     * sized w x h and scaled from its top left corner, and starts hidden until showBanner is called.
     */
    public void addBanner(final int bannerNo, final float x, final float y, final float w, final float h, final float paddingX, final float paddingY, final float scaleX, final float scaleY, final String mediaID)
    {
        this.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AdstirBannerView adView = new AdstirBannerView(activity, appID, mediaID);
                adView.setVisibility(View.INVISIBLE);
                adView.setX(x + paddingX);
                adView.setY(y + paddingY);
                // With the pivot at 0,0, scaling grows right and down from the placed corner.
                // Banner 3 of the tests lands at 10+5, 20+6 = 15, 26, and its 320x50 shows as
                // 480x100 at scale 1.5 by 2.
                adView.setPivotX(0);
                adView.setPivotY(0);
                adView.setScaleX(scaleX);
                adView.setScaleY(scaleY);

                // The cast drops fractions, so a width of 320.9 becomes 320 px.
                layout.addView(adView, new RelativeLayout.LayoutParams((int)w, (int)h));
                // Show and hide find the banner only after this runnable has run; a call made
                // earlier finds nothing.
                banners.add(new AdstirBanner(bannerNo, adView));
            }
        });
    }

    /**
     * Only the first banner with a matching number is affected; an unknown number does nothing.
     */
    public void showBanner(int bannerNo)
    {
        setVisible(bannerNo, View.VISIBLE);
    }

    public void hideBanner(int bannerNo)
    {
        setVisible(bannerNo, View.INVISIBLE);
    }

    private void setVisible(int bannerNo, final int visibility)
    {
        if(!initialized)
            return;

        for(final AdstirBanner banner : banners)
        {
            if(banner.bannerNo == bannerNo)
            {
                this.activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        banner.adView.setVisibility(visibility);
                    }
                });
                break;
            }
        }
    }

    static class AdstirBanner
    {
        final int bannerNo;
        final View adView;

        AdstirBanner(int bannerNo, View adView)
        {
            this.bannerNo = bannerNo;
            this.adView = adView;
        }
    }
}
