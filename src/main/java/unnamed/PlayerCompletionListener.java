/*
 * Completion listener for the shared static player; it stops the update task and resets the button
 * once the recording has played to its end.
 */
package unnamed;

import android.media.MediaPlayer;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.R;

/**
 * The recording played to its end: the button offers play again.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
   public final PlayRecordingsDialog dialog;

   public PlayerCompletionListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      // The position no longer advances, so the update task is removed; the icon goes back to play
      // so the next tap restarts through PlayClickListener.
      PlayRecordingsDialog.mHandler.removeCallbacks(PlayRecordingsDialog.mUpdateTimeTask);
      dialog.btPlay.setImageResource(R.drawable.play);
   }
}
