/*
 * Places ADG banner ad views on a shared RelativeLayout, then shows, hides and drives their
 * lifecycle by a numeric spot id. The singleton needs init with an activity and layout before any
 * other call. addBanner then builds a banner on the UI thread, attaches its container with layout
 * rules chosen from an alignment string, and stores it in the shared list. The lifecycle and
 * show/hide methods walk that list. Each inner banner owns one ADG view, wraps it in a scaled
 * LinearLayout, and restarts failed loads while it is not paused.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreza.common.Dip;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdGenerationBannerManager
{
    private static AdGenerationBannerManager instance;
    private Activity activity = null;
    private RelativeLayout layout = null;
    private boolean initialized = false;
    /**
     * Static and created by init, so it is null until then. A copy-on-write list lets the
     * lifecycle and show/hide loops iterate while the UI thread appends new banners.
     */
    private static List<AdGenerationBanner> banners = null;


    private AdGenerationBannerManager()
    {

    }

    public static synchronized AdGenerationBannerManager getInstance()
    {
        if(instance == null)
            instance = new AdGenerationBannerManager();
        return instance;
    }

    /**
     * Only the first call takes effect. Later calls keep the original activity, layout and banner
     * list, so banners added earlier are not lost.
     */
    public synchronized void init(Activity activity, RelativeLayout layout)
    {
        if(!initialized)
        {
            this.activity = activity;
            this.layout = layout;
            banners = new CopyOnWriteArrayList<AdGenerationBanner>();
            initialized = true;
        }
    }

    /**
     * Everything runs in a Runnable posted to the UI thread. When the caller is on another thread,
     * the banner joins the list only after that Runnable runs, so a showBanner call made right
     * away can miss it. The offset and size values are only copied into the banner; the layout
     * placement comes from alignString alone.
     */
    public void addBanner(final int spotId, final String locationId, final float offsetX, final float offsetY, final float spotWidth, final float spotHeight, final float referenceWidth, final float referenceHeight, final float screenWidth, final float screenHeight, final String alignString)
    {
        this.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AdGenerationBanner banner = new AdGenerationBanner(activity, locationId, spotId, offsetX, offsetY, spotWidth, spotHeight, referenceWidth, referenceHeight, screenWidth, screenHeight);
                // New banners start hidden; they appear only after showBanner is called with their
                // spot id.
                banner.setVisible(false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // The match ignores case, and the reversed pairs such as "left_top" and "top_left"
                // give the same rules. A null string matches no branch, because
                // equalsIgnoreCase(null) returns false.
                if("top".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                else if("bottom".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                else if("right".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                else if("left".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                else if("center".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                else if("top_left".equalsIgnoreCase(alignString) || "left_top".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                else if("top_right".equalsIgnoreCase(alignString) || "right_top".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                else if("bottom_left".equalsIgnoreCase(alignString) || "left_bottom".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                else if("bottom_right".equalsIgnoreCase(alignString) || "right_bottom".equalsIgnoreCase(alignString))
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                else
                {
                    // Unknown or null alignments fall back to top, centred horizontally, the same
                    // as "top".
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                // The container is attached to the layout before it joins the list, so any banner
                // found by showBanner already has a parent.
                layout.addView(banner.getContainer(), params);

                banners.add(banner);
            }
        });
    }

    /**
     * Each banner is started again and its paused flag is cleared, so failed loads can retry once
     * more.
     */
    public void onResume()
    {
        if (!initialized)
            return;

        for (AdGenerationBanner banner : banners)
        {
            Log.d("AdsBannerAdGeneration", "SmartAdGenerationBanner onResume");
            banner.resume();
        }
    }

    public void onPause()
    {
        if (!initialized)
            return;

        for (AdGenerationBanner banner : banners)
        {
            Log.d("AdsBannerAdGeneration", "SmartAdGenerationBanner onPause");
            banner.pause();
        }
    }

    /**
     * Banners are destroyed but stay in the list; a later showBanner or onResume still reaches
     * them.
     */
    public void onDestroy()
    {
        if(!initialized)
            return;

        for (AdGenerationBanner banner : banners)
        {
            banner.destroy();
        }
    }

    /**
     * Only the first banner with a matching spotId is changed. The lookup runs on the calling
     * thread, and only the visibility change is posted to the UI thread.
     */
    public void showBanner(int spotId)
    {
        for(final AdGenerationBanner banner : banners)
        {
            if(banner.getSpotId() == spotId)
            {
                this.activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        banner.setVisible(true);
                    }
                });
                break;
            }
        }
    }

    public void hideBanner(int spotId)
    {
        for(final AdGenerationBanner banner : banners)
        {
            if(banner.getSpotId() == spotId)
            {
                this.activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        banner.setVisible(false);
                    }
                });
                break;
            }
        }
    }

    /**
     * Holds one ad view with its spot id and sizing inputs. The pause flag is shared with the
     * load-failure listener so that retries stop while the activity is paused.
     */
    class AdGenerationBanner
    {
        private int spotId;
        private ADG adView;
        private float offsetX;
        private float offsetY;
        private float adWidth;
        private float adHeight;
        private float screenWidth;
        private float screenHeight;
        private float refWidth;
        private float refHeight;

        @SuppressWarnings("deprecation")
        AdGenerationBanner(Activity activity, String locationId, final int spotId, float offsetX, float offsetY, float spotWidth, float spotHeight, float referenceWidth, float referenceHeight, float screenWidth, float screenHeight)
        {
            this.spotId = spotId;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.adWidth = spotWidth;
            this.adHeight = spotHeight;
            this.refWidth = referenceWidth;
            this.refHeight = referenceHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;

            adView = new ADG(activity);
            adView.setLocationId(locationId);
            // The free frame size is set from the spot size truncated to whole units, so 320.9
            // becomes 320.
            adView.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int)spotWidth, (int)spotHeight));

            adView.setAdListener(new ADGListener()
            {
                @Override
                public void onReceiveAd()
                {
                    Log.d("AdsBannerAdGeneration", "onReceiveAd");
                }

                @Override
                public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode)
                {
                    Log.d("AdsBannerAdGeneration", "onFailedToReceiveAd [ID " + adView.getLocationId() + "]");
                    // On EXCEED_LIMIT or NEED_CONNECTION the failure is left alone. Any other
                    // error starts the view again at once, unless pause() has set paused.
                    switch (errorCode)
                    {
                        case EXCEED_LIMIT:
                        case NEED_CONNECTION:
                            break;
                        default:
                            if (adView != null && !paused)
                                adView.start();
                            break;
                    }
                }

                @Override
                public void onOpenUrl()
                {
                    Log.d("AdsBannerAdGeneration", "onOpenUrl");
                }
            });

            // Reloads on visibility change and filler retries are turned off, so the only
            // automatic reload is the restart in onFailedToReceiveAd.
            adView.setReloadWithVisibilityChanged(false);
            adView.setFillerRetry(false);
            adView.start();

            //setup the size and the scale for the ad view
            container = new LinearLayout(activity);
            // The container starts INVISIBLE rather than GONE, so it keeps its layout space while
            // hidden.
            container.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            int widthDip = (int)spotWidth;
            int heightDip = (int)spotHeight;

            float quality;
            // Tall screens, where height is at least 1.5 times width, scale by width; other
            // screens scale by height. Because scaledWidth is dipToPx(w) times quality, the
            // dipToPx terms cancel and scaledWidth comes out near 2*adWidth*screenWidth/refWidth.
            // For example, adWidth 320, refWidth 640 and screenWidth 1080 give a width of 1080,
            // whatever dipToPx returns.
            if(this.screenHeight / this.screenWidth >= 1.5)
                quality = (this.adWidth * 2 / this.refWidth) * this.screenWidth / Dip.dipToPx(activity, (int)this.adWidth);
            else
                quality = (this.adHeight * 2 / this.refHeight) * this.screenHeight / Dip.dipToPx(activity, (int)this.adHeight);

            int scaledWidth = (int)(Dip.dipToPx(activity, widthDip) * quality);
            int scaledHeight = (int)(Dip.dipToPx(activity, heightDip) * quality);
            layoutparam.width = scaledWidth;
            layoutparam.height = scaledHeight;

            adView.setScaleX(quality);
            adView.setScaleY(quality);
            // Scaling alone does not change the view's layout box, so the view is moved by half
            // the size difference times quality to place the scaled ad within the enlarged
            // container.
            adView.setX((scaledWidth - Dip.dipToPx(activity, widthDip)) / 2.0f * quality);
            adView.setY((scaledHeight - Dip.dipToPx(activity, heightDip)) / 2.0f * quality);

            container.addView(adView, layoutparam);
        }

        private LinearLayout container;
        /**
         * Written by pause() and resume(), and read by the failure listener before it retries.
         */
        private boolean paused = false;

        public void resume()
        {
            paused = false;
            adView.start();
        }

        public void pause()
        {
            paused = true;
            adView.stop();
        }

        public void destroy()
        {
            adView.destroyAdView();
        }

        public int getSpotId()
        {
            return spotId;
        }

        public LinearLayout getContainer()
        {
            return this.container;
        }

        /**
         * Hiding uses INVISIBLE, so the banner keeps its place in the RelativeLayout, and showing
         * it again does not move neighbouring views.
         */
        public void setVisible(boolean visible)
        {
            if(visible)
            {
                this.container.setVisibility(View.VISIBLE);
            }
            else
            {
                this.container.setVisibility(View.INVISIBLE);
            }
        }
    }
}
