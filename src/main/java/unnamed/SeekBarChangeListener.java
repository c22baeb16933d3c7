/*
 * Seek bar listener for the player; it pauses the time updates while the thumb is dragged, then
 * seeks and resumes the updates when it is released.
 */
package unnamed;

import android.widget.SeekBar;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * While the user drags the bar the updates stop; on release the player moves to the chosen point.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
   public final PlayRecordingsDialog dialog;

   public SeekBarChangeListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      // Without this, the update task would move the thumb back while the user is dragging it.
      PlayRecordingsDialog.mHandler.removeCallbacks(PlayRecordingsDialog.mUpdateTimeTask);
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // progressToTimer turns the bar's progress into milliseconds of the full duration.
      int position = PlayRecordingsDialog.utils.progressToTimer(seekBar.getProgress(), PlayRecordingsDialog.mp.getDuration());
      PlayRecordingsDialog.mp.seekTo(position);
      // Updates restart from the new position after the seek.
      PlayRecordingsDialog.mHandler.post(PlayRecordingsDialog.mUpdateTimeTask);
   }
}
