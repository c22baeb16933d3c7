/*
 * Checkbox handler that writes the notification choice of the blocker settings into its stored
 * settings.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.callblocker.SettingActivity;

/**
 * The "notifications" checkbox of the blocker settings: stores its state.
 */
public final class NotificationsClickListener implements View.OnClickListener {
   public final SettingActivity activity;

   public NotificationsClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The current checked state is stored as it is, so each tap saves the new value.
      activity.settings.setShowNotifications(activity.notifications.isChecked());
   }
}
