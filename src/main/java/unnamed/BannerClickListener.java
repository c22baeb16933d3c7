/*
 * Holds both the home screen and its exit dialog. A tap dismisses the dialog first and then passes
 * the activity to RateAppClickListener.openStorePage, the same path as the rate button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import priledex.demo.com.HomeScreen;

/**
 * The banner of the exit dialog, which asks for a rating: closes the dialog and opens the app's
 * store page.
 */
public final class BannerClickListener implements View.OnClickListener {
   public final HomeScreen activity;
   public final Dialog dialog;

   public BannerClickListener(HomeScreen activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
      RateAppClickListener.openStorePage(activity);
   }
}
