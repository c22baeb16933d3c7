/*
 * Handler subclass whose only job is to bind to the main looper, so posted work runs on the UI
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Common.handler: bound to the main looper, so Common can be loaded on any thread.
 */
public final class CommonHandler extends Handler {

   public CommonHandler() {
      super(Looper.getMainLooper());
   }
}
