/*
 * Handler for the negative button of RecordingsActivity's exit question; it leaves the activity
 * running and only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * No in the exit dialog: stay.
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
   public final RecordingsActivity activity;

   public ExitCancelListener(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Dismiss, not cancel, so no cancel listener runs.
      dialog.dismiss();
   }
}
