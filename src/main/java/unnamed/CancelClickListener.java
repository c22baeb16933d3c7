/*
 * Shared cancel listener. Built with a PlayRecordingsDialog, the View form returns that dialog to
 * view mode; built with a Memo, the dialog form only dismisses the question. Each constructor
 * leaves the other field null, so each instance must be attached to the matching kind of click.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import priledex.demo.com.autocallrecorder.Memo;
import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * The player's cancel button: back to view mode, nothing stored. Memo's delete question: No keeps
 * the recording.
 */
public final class CancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
   public final PlayRecordingsDialog dialog;
   public final Memo memo;

   public CancelClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
      this.memo = null;
   }

   public CancelClickListener(Memo memo) {
      this.dialog = null;
      this.memo = memo;
   }

   @Override
   public void onClick(View v) {
      showViewMode(dialog);
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Hides the edit row and the save controls.
    */
   public static void showViewMode(PlayRecordingsDialog dialog) {
      // The static isedit flag is cleared first, so the dialog no longer treats the recording as
      // being edited.
      PlayRecordingsDialog.isedit = false;
      // Only layview stays visible. The edit row and all three save controls are hidden together,
      // so nothing can be saved from view mode.
      dialog.layview.setVisibility(View.VISIBLE);
      dialog.layedit.setVisibility(View.GONE);
      dialog.laysave.setVisibility(View.GONE);
      dialog.imgsave.setVisibility(View.GONE);
      dialog.btnsave.setVisibility(View.GONE);
   }
}
