/*
 * Positive button of RecordingsActivity's exit question, which finishes the activity and so
 * returns to the screen that launched it.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * Yes in the exit dialog: back to the home screen.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
   public final RecordingsActivity activity;

   public ExitConfirmListener(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Only the activity is finished here; the button handler does nothing with the dialog
      // itself.
      activity.finish();
   }
}
