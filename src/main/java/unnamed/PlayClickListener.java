/*
 * Toggles the shared static MediaPlayer between playing and paused, and starts or stops the
 * handler task that refreshes the times and bar.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.R;

/**
 * Plays or pauses the recording; the button shows what a tap does next.
 */
public final class PlayClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public PlayClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // The branch is chosen by the player's actual state, not by the button icon, so the two
      // cannot drift apart.
      if (PlayRecordingsDialog.mp.isPlaying()) {
         PlayRecordingsDialog.mp.pause();
         // Stop time updates while paused so the bar stays where playback stopped.
         PlayRecordingsDialog.mHandler.removeCallbacks(PlayRecordingsDialog.mUpdateTimeTask);
         dialog.btPlay.setImageResource(R.drawable.play);
      } else {
         PlayRecordingsDialog.mp.start();
         dialog.btPlay.setImageResource(R.drawable.pause);
         // Posted after start so the first update reads a running player.
         PlayRecordingsDialog.mHandler.post(PlayRecordingsDialog.mUpdateTimeTask);
      }
   }
}
