/*
 * Button on BlacklistHome that opens SettingActivity on top of it with an explicit intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import priledex.demo.com.callblocker.SettingActivity;
import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * The settings button of the blocker's list: opens the blocker's settings.
 */
public final class SettingsClickListener implements View.OnClickListener {
   public final BlacklistHome activity;

   public SettingsClickListener(BlacklistHome activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // BlacklistHome stays on the back stack, so going back from the settings returns to the
      // list.
      activity.startActivity(new Intent(activity, SettingActivity.class));
   }
}
