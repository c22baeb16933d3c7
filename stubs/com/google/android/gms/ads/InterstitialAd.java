// Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads): never loads, so never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Nothing is served, so the unit id and the listener are not kept: no callback ever comes. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** No ad is served. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here, while the SDK's returns true once a load has succeeded.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: an ad that never loaded cannot be shown. */
    public void show() {
    }
}
