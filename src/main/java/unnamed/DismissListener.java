/*
 * Dialog button handler that does nothing but close its dialog, and keeps no state of its own.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * CPermission's denied dialog: closes it.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
