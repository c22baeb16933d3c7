/*
 * Button handler for a permission dialog that only closes it; the Alert1Model reference is stored
 * but plays no part in the click.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.Alert1Model;

/**
 * Alert1Model's denied dialog for the phone's recorder: closes the dialog.
 */
public final class DismissModelListener implements DialogInterface.OnClickListener {
   public final Alert1Model alert1Model;

   public DismissModelListener(Alert1Model alert1Model) {
      this.alert1Model = alert1Model;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Dismiss rather than cancel, so no cancel listener fires.
      dialog.dismiss();
   }
}
