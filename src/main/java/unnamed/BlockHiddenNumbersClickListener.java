/*
 * Runs after the checkbox toggles, so isChecked already holds the new state. That state is written
 * straight to Settings, where CallBlockReceiver reads it on the next hidden call.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.callblocker.SettingActivity;

/**
 * The "block hidden numbers" checkbox of the blocker settings: stores its state.
 */
public final class BlockHiddenNumbersClickListener implements View.OnClickListener {
   public final SettingActivity activity;

   public BlockHiddenNumbersClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.settings.setBlockHiddenNumbers(activity.blockHiddenNumbers.isChecked());
   }
}
