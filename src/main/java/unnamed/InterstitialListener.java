package unnamed;

import com.google.android.gms.ads.AdListener;

import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * The blocker's interstitial, shown on Back: once it is closed, the screen is left.
 */
public final class InterstitialListener extends AdListener {
   public final BlacklistHome activity;

   public InterstitialListener(BlacklistHome activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdClosed() {
      activity.finish();
   }
}
