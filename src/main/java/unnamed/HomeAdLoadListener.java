/*
 * Ad listener for HomeScreen's native ad that, when loading fails, hides the container that would
 * have shown it.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import priledex.demo.com.HomeScreen;

/**
 * The home screen's native ad: when none loads, its empty place is hidden.
 */
public final class HomeAdLoadListener extends AdListener {
   public final HomeScreen activity;

   public HomeAdLoadListener(HomeScreen activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
      // GONE rather than INVISIBLE, so the empty container takes up no layout space.
      activity.bannerContainer2.setVisibility(View.GONE);
   }
}
