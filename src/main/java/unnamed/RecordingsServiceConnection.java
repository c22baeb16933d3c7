/*
 * Service connection for RecordingsActivity; it stores the bound MP3ServiceMulti in a static field
 * and keeps the activity's mBound flag current.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import priledex.demo.com.autocallrecorder.MP3ServiceMulti;
import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * Keeps the bound MP3ServiceMulti in RecordingsActivity.mService and tracks mBound.
 */
public final class RecordingsServiceConnection implements ServiceConnection {
   public final RecordingsActivity activity;

   public RecordingsServiceConnection(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      // The cast holds only when the bound service returns MP3ServiceMulti.LocalBinder, which is a
      // binder within the same process.
      RecordingsActivity.mService = ((MP3ServiceMulti.LocalBinder) service).getService();
      activity.mBound = true;
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      // mService keeps its last value after a disconnect, so callers such as Mp3MediaLoadTask also
      // check mBound.
      activity.mBound = false;
   }
}
