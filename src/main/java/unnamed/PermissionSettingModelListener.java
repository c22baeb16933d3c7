/*
 * Settings button of Alert1Model's phone-recorder permission dialog; it calls the same
 * goPermissionSetting as the own-recorder dialog.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.Alert1Model;

/**
 * Alert1Model's denied dialog for the phone's recorder: opens the app's settings screen.
 */
public final class PermissionSettingModelListener implements DialogInterface.OnClickListener {
   public final Alert1Model alert1Model;

   public PermissionSettingModelListener(Alert1Model alert1Model) {
      this.alert1Model = alert1Model;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog is left as it is; only the settings screen is requested.
      alert1Model.goPermissionSetting();
   }
}
