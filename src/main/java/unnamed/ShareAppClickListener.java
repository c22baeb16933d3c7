/*
 * Handles the home screen's share button by building a plain-text send intent and offering it
 * through a chooser. The text is the activity's share string with the store link from
 * RateAppClickListener.storeLink filled in, so sharing and rating always point at the same link.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import priledex.demo.com.HomeScreen;
import priledex.demo.com.autocallrecorder.R;

/**
 * The home screen's share button: sends a text with the app's store link.
 */
public final class ShareAppClickListener implements View.OnClickListener {
   /**
    * The activity is used both to look up strings and to start the chooser.
    */
   public final HomeScreen activity;

   public ShareAppClickListener(HomeScreen activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      final Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.home_share_text, RateAppClickListener.storeLink(activity)));
      // The chooser's title is the activity's share label.
      activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.home_share)));
   }
}
