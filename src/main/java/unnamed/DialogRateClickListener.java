/*
 * Does the same as the exit dialog's banner: the dialog is dismissed first, then
 * RateAppClickListener.openStorePage opens the store page from the home screen activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import priledex.demo.com.HomeScreen;

/**
 * The exit dialog's rate button: closes the dialog and opens the app's store page.
 */
public final class DialogRateClickListener implements View.OnClickListener {
   public final HomeScreen activity;
   public final Dialog dialog;

   public DialogRateClickListener(HomeScreen activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
      RateAppClickListener.openStorePage(activity);
   }
}
