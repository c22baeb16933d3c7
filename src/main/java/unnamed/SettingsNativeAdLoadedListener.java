/*
 * When SettingActivity's native ad loads, inflates native_ad_setting, lets the activity fill the
 * ad's views, and swaps the result into laysettingsad.
 */
package unnamed;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.SettingActivity;

/**
 * The native ad of the blocker settings: once loaded, it is shown in laysettingsad.
 */
public final class SettingsNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
   public final SettingActivity activity;

   public SettingsNativeAdLoadedListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
      // Inflated with no parent so it can be added below; the cast requires the layout's root to
      // be a UnifiedNativeAdView.
      final UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.native_ad_setting, null);
      activity.populateUnifiedNativeAdView(unifiedNativeAd, adView);
      // Clear old views first, so a later ad replaces the current one instead of being added
      // beside it.
      activity.laysettingsad.removeAllViews();
      activity.laysettingsad.addView(adView);
   }
}
