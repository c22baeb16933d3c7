/*
 * Saves the edited name and call type into the recording's database row by path, copies them into
 * the static Constants and the labels, and then returns the dialog to view mode.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import priledex.demo.com.autocallrecorder.MyDBHelper;
import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * Stores the typed name and call type in this recording's row, shows them, back to view mode.
 */
public final class SaveButtonClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public SaveButtonClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      String name = dialog.edtrecordname.getText().toString();
      String type = dialog.edtrecordtype.getText().toString();
      ContentValues values = new ContentValues();
      // CallNm and CallType are the column names in MyDBHelper.listTbNm for the name and type.
      values.put("CallNm", name);
      values.put("CallType", type);
      SQLiteDatabase db = PlayRecordingsDialog.dbHelper.getWritableDatabase();
      // Only rows whose path equals the current audiopath change; if none match, nothing is
      // updated and no error is raised.
      db.update(MyDBHelper.listTbNm, values, "path = ?", new String[]{Constants.audiopath});
      db.close();
      // Static copies are updated too, so code reading Constants later sees the new values.
      Constants.audioname = name;
      Constants.audiotype = type;
      dialog.recordname.setText(name);
      dialog.recordtype.setText(type);
      // The switch back to view mode is shared with the cancel button.
      CancelClickListener.showViewMode(dialog);
   }
}
