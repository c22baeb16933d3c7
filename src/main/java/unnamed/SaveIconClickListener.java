/*
 * Save icon handler that gives the click to a new SaveButtonClickListener, so both controls run
 * the same save code.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * The save icon of the edit row saves as the save button does.
 */
public final class SaveIconClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public SaveIconClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // A new instance on each tap is enough, since the listener holds only the dialog.
      new SaveButtonClickListener(dialog).onClick(v);
   }
}
