/*
 * Positive button of the player's delete question; it acts on the recording named by the static
 * Constants.audiopath.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * Yes to delete: the file and its row go, playback stops and the player closes.
 */
public final class ConfirmYesListener implements DialogInterface.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public ConfirmYesListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      // The player is closed before the file is deleted.
      RecordingsActivity.forceCloseDialog();
      // Whether the file was removed is kept in the static PlayRecordingsDialog.deleted; it is
      // false when the file was already gone.
      PlayRecordingsDialog.deleted = new File(Constants.audiopath).delete();
      SQLiteDatabase db = PlayRecordingsDialog.dbHelper.getWritableDatabase();
      // The row is removed by the same path, so the file and its row go together.
      PlayRecordingsDialog.dbHelper.removeAudioRecordSingle(db, Constants.audiopath);
      // Closes the handle opened just above.
      db.close();
   }
}
