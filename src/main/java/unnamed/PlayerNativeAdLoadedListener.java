/*
 * Handles a loaded native ad for the player dialog by keeping it in dialog.nativeAd, inflating the
 * player ad layout, filling it through the dialog, and putting it in adFrame in place of any
 * earlier view.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.R;

/**
 * Shows a loaded native ad in the player's adFrame, in place of an earlier one.
 */
public final class PlayerNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
   public final PlayRecordingsDialog dialog;

   public PlayerNativeAdLoadedListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
      // Destroy the earlier ad before its reference is overwritten, since after that it could no
      // longer be reached to destroy.
      if (dialog.nativeAd != null) {
         dialog.nativeAd.destroy();
      }
      dialog.nativeAd = unifiedNativeAd;
      UnifiedNativeAdView adView = (UnifiedNativeAdView) dialog.getLayoutInflater().inflate(R.layout.ad_unified_player, null);
      dialog.populateUnifiedNativeAdView(unifiedNativeAd, adView);
      // Clearing first leaves only the newest ad view in the frame.
      dialog.adFrame.removeAllViews();
      dialog.adFrame.addView(adView);
   }
}
