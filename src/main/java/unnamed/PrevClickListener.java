/*
 * Moves playback back by NextClickListener.STEP and restarts the time updates.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * Jumps back within the recording, at most to its start.
 */
public final class PrevClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public PrevClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Example: at 3000 ms the target of -2000 is clamped to 0.
      int position = Math.max(PlayRecordingsDialog.mp.getCurrentPosition() - NextClickListener.STEP, 0);
      PlayRecordingsDialog.mp.seekTo(position);
      // The seek completes after this call; the times are refreshed once it has.
      PlayRecordingsDialog.mHandler.removeCallbacks(PlayRecordingsDialog.mUpdateTimeTask);
      // Removing the task right before posting it keeps a single update queued.
      PlayRecordingsDialog.mHandler.post(PlayRecordingsDialog.mUpdateTimeTask);
   }
}
