/*
 * Keeps the list choice fixed when the add dialog was built and passes it as the blwh extra.
 * Unlike the call log rows, it sends no name or number extras, only the list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import priledex.demo.com.callblocker.observeract.BlacklistHome;
import priledex.demo.com.callblocker.observeract.UpdateNumberActivity;

/**
 * The add dialog's custom entry: closes the dialog and opens the editor to add a number to the
 * list given (0 black, 1 white).
 */
public final class CustomNumberClickListener implements View.OnClickListener {
   public final BlacklistHome activity;
   public final Dialog dialog;
   public final int blwh;

   public CustomNumberClickListener(BlacklistHome activity, Dialog dialog, int blwh) {
      this.activity = activity;
      this.dialog = dialog;
      this.blwh = blwh;
   }

   @Override
   public final void onClick(View view) {
      dialog.dismiss();
      Intent intent = new Intent(activity, UpdateNumberActivity.class);
      intent.putExtra("blwh", blwh);
      activity.startActivity(intent);
   }
}
