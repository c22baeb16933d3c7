// Stand-in for the ad SDK's banner AdView (com.google.android.gms.ads): an empty view group; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is served, so the size and unit id are not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is served: the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    /**
     * These lifecycle calls do nothing here, since there is no ad to resume, pause or destroy.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
