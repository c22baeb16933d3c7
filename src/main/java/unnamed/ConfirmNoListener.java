/*
 * Negative button of the player's delete question: it only dismisses the question and leaves the
 * file, the database row and the player untouched.
 */
package unnamed;

import android.content.DialogInterface;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * No to delete: the recording stays.
 */
public final class ConfirmNoListener implements DialogInterface.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public ConfirmNoListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }
}
