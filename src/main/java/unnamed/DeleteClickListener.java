/*
 * Dual listener like CancelClickListener: the player form only opens the confirmation, and the
 * Memo form does the deletion. Each constructor leaves the other form's field null, so each
 * instance is attached to one kind of click.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.io.File;

import priledex.demo.com.autocallrecorder.Memo;
import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * The player's delete button asks first (showConfirmDialog). Memo's delete question: Delete
 * removes the recording's file and row and closes Memo.
 */
public final class DeleteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
   public final PlayRecordingsDialog dialog;
   public final Memo memo;

   public DeleteClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
      this.memo = null;
   }

   public DeleteClickListener(Memo memo) {
      this.dialog = null;
      this.memo = memo;
   }

   @Override
   public void onClick(View v) {
      dialog.showConfirmDialog();
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      // The file goes first, then the row with the same path through Memo's static dbHelper, then
      // Memo finishes. The row is removed even if the file delete returns false.
      new File(memo.filePath).delete();
      SQLiteDatabase db = Memo.dbHelper.getWritableDatabase();
      Memo.dbHelper.removeAudioRecordSingle(db, memo.filePath);
      db.close();
      memo.finish();
   }
}
