/*
 * Moves playback forward by a fixed step and restarts the time display updates.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * Jumps forward within the recording, at most to its end.
 */
public final class NextClickListener implements View.OnClickListener {
   /**
    * Step size in milliseconds; PrevClickListener uses the same value.
    */
   public static final int STEP = 5000;
   public final PlayRecordingsDialog dialog;

   public NextClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Example: at 58000 of 60000 ms, the target 63000 is clamped to 60000.
      int position = Math.min(PlayRecordingsDialog.mp.getCurrentPosition() + STEP, PlayRecordingsDialog.mp.getDuration());
      PlayRecordingsDialog.mp.seekTo(position);
      // The seek completes after this call; the times are refreshed once it has.
      PlayRecordingsDialog.mHandler.removeCallbacks(PlayRecordingsDialog.mUpdateTimeTask);
      // Removing the task right before posting it keeps only one copy queued.
      PlayRecordingsDialog.mHandler.post(PlayRecordingsDialog.mUpdateTimeTask);
   }
}
