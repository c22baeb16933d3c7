/*
 * Opens the app's store page from the home screen; the static helpers let other code build or open
 * the same link with any Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import priledex.demo.com.HomeScreen;

/**
 * The home screen's rate button: opens the app's store page.
 */
public final class RateAppClickListener implements View.OnClickListener {
   public final HomeScreen activity;

   public RateAppClickListener(HomeScreen activity) {
      this.activity = activity;
   }

   /**
    * The app's store page, in the form of the links in helper.Constants.
    */
   public static String storeLink(Context context) {
      // Built from the running package name, so each build id links to its own page.
      return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
   }

   public static void openStorePage(Context context) {
      // ACTION_VIEW on an https link goes to whichever app handles it, the store app or a browser.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
   }

   @Override
   public final void onClick(View view) {
      openStorePage(activity);
   }
}
