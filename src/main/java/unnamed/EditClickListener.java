/*
 * Switches the player dialog from showing a recording's name and type to editing them, by copying
 * the labels into the edit fields and swapping which rows are visible.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * Edit mode: the edit row and the save controls, filled with the current name and call type.
 */
public final class EditClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public EditClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Static flag, so the edit state is shared by every player dialog rather than held per
      // instance.
      PlayRecordingsDialog.isedit = true;
      // Prefill the fields with the current values so an unchanged field saves back the same text.
      dialog.edtrecordname.setText(dialog.recordname.getText());
      dialog.edtrecordtype.setText(dialog.recordtype.getText());
      dialog.layview.setVisibility(View.GONE);
      dialog.layedit.setVisibility(View.VISIBLE);
      dialog.laysave.setVisibility(View.VISIBLE);
      dialog.imgsave.setVisibility(View.VISIBLE);
      dialog.btnsave.setVisibility(View.VISIBLE);
   }
}
