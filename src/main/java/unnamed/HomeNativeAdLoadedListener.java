/*
 * When the home screen's native ad has loaded, inflates the ad layout, lets HomeScreen fill in its
 * fields, and places it in bannerContainer2. Each later ad replaces the one before it.
 */
package unnamed;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import priledex.demo.com.HomeScreen;
import priledex.demo.com.autocallrecorder.R;

/**
 * The home screen's native ad: once loaded, it is shown in banner_container2 (in the same ad
 * layout as the blocker settings' ad, which has the ids populateUnifiedNativeAdView looks up).
 */
public final class HomeNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
   public final HomeScreen activity;

   public HomeNativeAdLoadedListener(HomeScreen activity) {
      this.activity = activity;
   }

   @Override
   public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
      // Inflated with no parent so the view can be added to bannerContainer2 below; the cast
      // requires the layout's root to be a UnifiedNativeAdView.
      final UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.native_ad_setting, null);
      activity.populateUnifiedNativeAdView(unifiedNativeAd, adView);
      // Clear the container first, so a second loaded ad replaces the first instead of being
      // stacked beneath it.
      activity.bannerContainer2.removeAllViews();
      activity.bannerContainer2.addView(adView);
   }
}
