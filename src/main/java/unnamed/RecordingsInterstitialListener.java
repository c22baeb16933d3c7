/*
 * Interstitial listener on RecordingsActivity that finishes the activity as soon as the ad is
 * closed.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * The interstitial shown on Back was closed: leave the screen.
 */
public final class RecordingsInterstitialListener extends AdListener {
   public final RecordingsActivity activity;

   public RecordingsInterstitialListener(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdClosed() {
      // Finishing here, not when Back is pressed, lets the ad be shown before the screen goes
      // away.
      activity.finish();
   }
}
