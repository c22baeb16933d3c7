/*
 * Exit button inside a custom dialog on the home screen; it closes the dialog first, then finishes
 * HomeScreen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import priledex.demo.com.HomeScreen;

/**
 * The exit dialog's exit button: closes the dialog and the app.
 */
public final class ExitClickListener implements View.OnClickListener {
   public final HomeScreen activity;
   public final Dialog dialog;

   public ExitClickListener(HomeScreen activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Dismiss before finishing, so the dialog's window is not still attached while the activity
      // is torn down.
      dialog.dismiss();
      activity.finish();
   }
}
