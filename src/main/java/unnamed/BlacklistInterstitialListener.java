/*
 * Ad listener on the interstitial of BlacklistHome. Leaving the screen waits until the ad closes,
 * so finish runs after the user dismisses the ad rather than when Back is pressed.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * The blocker's interstitial, shown on Back: once it is closed, the screen is left.
 */
public final class BlacklistInterstitialListener extends AdListener {
   public final BlacklistHome activity;

   public BlacklistInterstitialListener(BlacklistHome activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdClosed() {
      activity.finish();
   }
}
