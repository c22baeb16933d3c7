/*
 * Timer task that fills the static RecordingsActivity.mp3Media from the names FetchList returns.
 * Each name is mapped to its absolute path inside All Calls on external storage. It does nothing
 * until RecordingsServiceConnection has set mBound and mService.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * Registers the recordings of "All Calls" with the bound service through FetchList and fills
 * mp3Media (file name to full path). Without a bound service or the folder there is nothing to
 * load.
 */
public final class Mp3MediaLoadTask extends TimerTask {
   public final RecordingsActivity activity;

   public Mp3MediaLoadTask(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // FetchList expects a bound service; unbound, storage is not touched. Without a readable
      // folder FetchList gives null.
      if (!activity.mBound || RecordingsActivity.mService == null) {
         return;
      }
      // Each name is resolved against this folder, so FetchList's results are taken as plain file
      // names inside All Calls.
      File folder = new File(Environment.getExternalStorageDirectory() + "/CallRecorderApp/All Calls");
      List<String> names = RecordingsActivity.FetchList();
      // A null result leaves the map unchanged. Existing entries are overwritten by name and are
      // never removed here.
      if (names != null) {
         for (String name : names) {
            RecordingsActivity.mp3Media.put(name, new File(folder, name).getAbsolutePath());
         }
      }
   }
}
