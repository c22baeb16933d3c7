/*
 * Dialog button handler that only closes the dialog it is attached to, changing no state of the
 * Alert1Model it holds.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.Alert1Model;

/**
 * Alert1Model's denied dialog for the own recorder: closes the dialog.
 */
public final class DismissEonListener implements DialogInterface.OnClickListener {
   public final Alert1Model alert1Model;

   public DismissEonListener(Alert1Model alert1Model) {
      this.alert1Model = alert1Model;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Dismiss rather than cancel, so a cancel listener set on the dialog does not run.
      dialog.dismiss();
   }
}
