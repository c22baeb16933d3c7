/*
 * Toggles a recording between the All Calls and Fav Calls folders by renaming the file, then
 * records the change in the database, points Constants.audiopath at the new file and updates the
 * star icon. Only the rename can stop the rest.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.io.File;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * Moves the recording between "All Calls" and "Fav Calls": the file, its row (putImportData),
 * Constants.audiopath and the star follow.
 */
public final class FavClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public FavClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      String path = Constants.audiopath;
      // Example: a path containing /Fav Calls/ gives "N" (move back); any other path gives "Y", so
      // .../All Calls/a.amr becomes .../Fav Calls/a.amr.
      String isImport = path.contains("/Fav Calls/") ? "N" : "Y";
      String newPath = isImport.equals("Y") ? path.replace("/All Calls/", "/Fav Calls/") : path.replace("/Fav Calls/", "/All Calls/");
      File newFile = new File(newPath);
      // renameTo fails when the target folder is missing, so the parent folders are created first.
      newFile.getParentFile().mkdirs();
      // If the rename fails, the row, the stored path and the star are all left as they were,
      // matching the file's old place.
      if (!new File(path).renameTo(newFile)) {
         return;
      }
      SQLiteDatabase db = PlayRecordingsDialog.dbHelper.getWritableDatabase();
      // The old path is passed because Constants.audiopath is moved to newPath only after this
      // call.
      PlayRecordingsDialog.dbHelper.putImportData(db, path, isImport);
      db.close();
      Constants.audiopath = newPath;
      dialog.imgfav.setImageResource(isImport.equals("Y") ? R.drawable.ic_favstar : R.drawable.ic_star);
   }
}
