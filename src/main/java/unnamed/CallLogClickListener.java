/*
 * Passes the static list choice of BlacklistHome (0 black, 1 white) as the blwh extra, so the call
 * log knows which list a picked caller joins. Its rows later forward that list to the number
 * editor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import priledex.demo.com.callblocker.ShowCallLog;
import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * The add dialog's call log entry: opens the call log to add a caller to the list on screen.
 */
public final class CallLogClickListener implements View.OnClickListener {
   public final BlacklistHome activity;

   public CallLogClickListener(BlacklistHome activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(activity, ShowCallLog.class);
      intent.putExtra("blwh", BlacklistHome.blwh);
      activity.startActivity(intent);
   }
}
