/*
 * Timer task that moves each tick onto the UI thread, then refreshes the player's time and seek
 * bar only when a recording is marked as playing, the dialog fragment is resumed, and the player
 * is running.
 */
package unnamed;

import java.util.TimerTask;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * Runs each second on the Timer's thread; while a recording plays in the open player, refreshes
 * its times and bar on the UI thread.
 */
public final class RecordingsTimerTask extends TimerTask {
   public final RecordingsActivity activity;

   public RecordingsTimerTask(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Views may only be touched on the main thread, and a TimerTask runs on the Timer's own
      // thread, so the whole check is posted there.
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // The player's views and mp belong to the dialog once its view is up.
            if (Constants.isrecordplaying && RecordingsActivity.newFragment != null
                    && RecordingsActivity.newFragment.isResumed() && PlayRecordingsDialog.mp.isPlaying()) {
               // The conditions are checked in order, so newFragment is null-checked before
               // isResumed is called.
               PlayRecordingsDialog.updateTimerAndSeekbar();
            }
         }
      });
   }
}
