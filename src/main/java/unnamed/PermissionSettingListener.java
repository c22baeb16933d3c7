/*
 * Settings button of CPermission's denied dialog; it opens the app settings through the static
 * helper, using the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.CPermission;

/**
 * CPermission's denied dialog: opens the app's settings screen.
 */
public final class PermissionSettingListener implements DialogInterface.OnClickListener {
   public final Context context;

   public PermissionSettingListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The context is kept from construction because this static helper needs one to start the
      // settings screen.
      CPermission.goPermissionSetting(context);
   }
}
