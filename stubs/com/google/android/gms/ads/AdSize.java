// Stand-in for the ad SDK's AdSize (com.google.android.gms.ads): a banner size; the empty banner needs none.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The empty banner uses no size, so none is kept. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
