/*
 * Save button of UpdateNumberActivity's editor; it calls the activity's onSave, the handler the
 * save menu item also uses.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.callblocker.observeract.UpdateNumberActivity;

/**
 * The editor's save button: saves as the save menu item does.
 */
public final class SaveClickListener implements View.OnClickListener {
   public final UpdateNumberActivity activity;

   public SaveClickListener(UpdateNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // No menu item comes with a button tap, so null is passed in its place.
      activity.onSave(null);
   }
}
