/*
 * Closes the dialog whose button was tapped; the Memo reference is kept but not used when handling
 * the click.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.Memo;

/**
 * Memo's no-number notice: closes it.
 */
public final class DoneClickListener implements DialogInterface.OnClickListener {
   public final Memo memo;

   public DoneClickListener(Memo memo) {
      this.memo = memo;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Dismiss without cancel, so a cancel listener is skipped.
      dialog.dismiss();
   }
}
