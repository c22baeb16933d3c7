/*
 * Reads the checkbox's new state after the toggle and saves it through the activity's Settings;
 * CallBlockReceiver consults it for numbers on neither list.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.callblocker.SettingActivity;

/**
 * The "block out of list" checkbox of the blocker settings: stores its state.
 */
public final class BlockOutOfListClickListener implements View.OnClickListener {
   public final SettingActivity activity;

   public BlockOutOfListClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.settings.setBlockOutOfList(activity.blockOutOfList.isChecked());
   }
}
