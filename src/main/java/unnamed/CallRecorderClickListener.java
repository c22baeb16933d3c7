/*
 * Like the blocker button, it first raises the shared static Constants.isfromhome flag and then
 * starts RecordingsActivity, so the recordings screen sees that it was opened from home.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import priledex.demo.com.HomeScreen;
import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * The home screen's call recorder button: opens the recordings, arriving from home.
 */
public final class CallRecorderClickListener implements View.OnClickListener {
   public final HomeScreen activity;

   public CallRecorderClickListener(HomeScreen activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Constants.isfromhome = true;
      activity.startActivity(new Intent(activity, RecordingsActivity.class));
   }
}
