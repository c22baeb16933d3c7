/*
 * Positive button of BlacklistHome's exit question, which finishes that activity and so returns to
 * whatever started it.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * Yes of BlacklistHome's exit question: back to the home screen.
 */
public final class ExitYesListener implements DialogInterface.OnClickListener {
   public final BlacklistHome activity;

   public ExitYesListener(BlacklistHome activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog is not touched here; only the activity is finished.
      activity.finish();
   }
}
