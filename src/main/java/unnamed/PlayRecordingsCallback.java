/*
 * Callback with an empty sendResult, for the player opened from the recordings list.
 */
package unnamed;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * The player opened from RecordingsActivity sends no data back; a result needs no action.
 */
public final class PlayRecordingsCallback implements PlayRecordingsDialog.CallbackResult {

   @Override
   public void sendResult(int requestCode) {
   }
}
