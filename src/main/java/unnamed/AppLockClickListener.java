/*
 * Listener the home screen attaches to its app lock button. It keeps the activity only to start
 * the passcode library's MainActivity from it, with no extras, so the passcode screen opens in the
 * same task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import p32929.passcodelock.MainActivity;

import priledex.demo.com.HomeScreen;

/**
 * The home screen's app lock button: opens the passcode screen.
 */
public final class AppLockClickListener implements View.OnClickListener {
   public final HomeScreen activity;

   public AppLockClickListener(HomeScreen activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.startActivity(new Intent(activity, MainActivity.class));
   }
}
