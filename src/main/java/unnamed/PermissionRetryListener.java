/*
 * Retry button of CPermission's denied dialog; it runs the static permission check again with the
 * stored context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.CPermission;

/**
 * CPermission's denied dialog: asks for the permissions again.
 */
public final class PermissionRetryListener implements DialogInterface.OnClickListener {
   public final Context context;

   public PermissionRetryListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The context given at construction is used, not the dialog, so it must still be valid when
      // the button is tapped.
      CPermission.checkMPermission(context);
   }
}
