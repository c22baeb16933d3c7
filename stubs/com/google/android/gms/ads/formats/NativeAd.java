// Stand-in for the ad SDK's NativeAd (com.google.android.gms.ads.formats): holds the type of a native ad's image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
