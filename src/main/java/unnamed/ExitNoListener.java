/*
 * Negative button of BlacklistHome's exit question; the dialog closes and the list activity keeps
 * running.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * No of BlacklistHome's exit question: stays on the list.
 */
public final class ExitNoListener implements DialogInterface.OnClickListener {
   public final BlacklistHome activity;

   public ExitNoListener(BlacklistHome activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Cancel rather than dismiss, so a cancel listener on the dialog, if any, also runs.
      dialog.cancel();
   }
}
