/*
 * Exit dialog listener whose tap only dismisses the dialog; the home screen is not finished, so
 * the user stays where they were.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import priledex.demo.com.HomeScreen;

/**
 * The exit dialog's close button: dismisses the dialog and stays on the home screen.
 */
public final class DialogCloseListener implements View.OnClickListener {
   public final HomeScreen activity;
   public final Dialog dialog;

   public DialogCloseListener(HomeScreen activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
   }
}
