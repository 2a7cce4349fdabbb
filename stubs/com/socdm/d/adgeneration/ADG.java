/*
 * Stand-in for the AdGeneration SDK's banner view (the ad service is not rebuilt): start loads
 * asynchronously; with a network the banner shows as a solid green placeholder and reports
 * onReceiveAd, without one it reports NEED_CONNECTION. stop cancels a pending load.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdPlaceholder;

public class ADG extends View {
    public enum AdFrameSize {
        FREE;

        /** The banner's size comes from its layout here, so the frame size only names the kind. */
        public AdFrameSize setSize(int width, int height) {
            return this;
        }
    }

    private String locationId;
    private ADGListener listener;
    private boolean started = false;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setAdFrameSize(AdFrameSize frameSize) {}

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void setReloadWithVisibilityChanged(boolean reload) {}

    public void setFillerRetry(boolean retry) {}

    public void start() {
        started = true;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                if (AdPlaceholder.hasFill(getContext())) {
                    setBackgroundColor(Color.rgb(46, 125, 50));
                    listener.onReceiveAd();
                } else {
                    listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NEED_CONNECTION);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public void destroyAdView() {
        stop();
        setBackgroundColor(Color.TRANSPARENT);
    }
}
