/*
 * Checkbox handler that saves the edit-mode choice and also copies it into a static flag.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.callblocker.SettingActivity;
import priledex.demo.com.callblocker.globalhelp.AppConstants;

/**
 * The edit mode checkbox of the blocker settings: stores its state and sets AppConstants.editMode,
 * which shows the move arrows on the lists.
 */
public final class EditModeClickListener implements View.OnClickListener {
   public final SettingActivity activity;

   public EditModeClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Read the checkbox twice, once for the stored setting and once for AppConstants.editMode,
      // so code reading the flag does not need to load settings.
      activity.settings.setEdit_mode(activity.editMode.isChecked());
      AppConstants.editMode = activity.editMode.isChecked();
   }
}
