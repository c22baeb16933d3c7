/*
 * Keeps the player dialog's time labels and seek bar moving while a recording plays. It polls
 * PlayRecordingsDialog's static player and handler every 100 ms.
 */
package unnamed;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * Refreshes the player's times and bar, and runs again in 100 ms while the recording plays.
 */
public final class UpdateTimeTask implements Runnable {

   @Override
   public void run() {
      // Refreshes once even when playback has stopped, so the final position is shown.
      PlayRecordingsDialog.updateTimerAndSeekbar();
      if (PlayRecordingsDialog.mp.isPlaying()) {
         // Reschedules only while playing; once the player stops, the loop ends until something
         // posts this task again.
         PlayRecordingsDialog.mHandler.postDelayed(this, 100);
      }
   }
}
