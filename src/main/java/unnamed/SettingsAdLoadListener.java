/*
 * Ad listener for SettingActivity that hides the settings ad area when its native ad fails to
 * load.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import priledex.demo.com.callblocker.SettingActivity;

/**
 * The native ad of the blocker settings: when none loads, its empty place is hidden.
 */
public final class SettingsAdLoadListener extends AdListener {
   public final SettingActivity activity;

   public SettingsAdLoadListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
      // GONE, so the empty ad area takes no room in the settings layout.
      activity.laysettingsad.setVisibility(View.GONE);
   }
}
