/*
 * Retry button of Alert1Model's permission dialog for the app's own recorder; it starts that
 * model's permission check again.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.Alert1Model;

/**
 * Alert1Model's denied dialog for the own recorder: asks for the permissions again.
 */
public final class PermissionRetryEonListener implements DialogInterface.OnClickListener {
   public final Alert1Model alert1Model;

   public PermissionRetryEonListener(Alert1Model alert1Model) {
      this.alert1Model = alert1Model;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The permission request is repeated through Alert1Model rather than inside this listener.
      alert1Model.checkMPermissionEON();
   }
}
