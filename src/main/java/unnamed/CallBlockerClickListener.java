/*
 * Sets the shared static Constants.isfromhome flag before starting BlacklistHome, so the blocker
 * can tell it was entered from home. Being static, the flag stays set until other code clears it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import priledex.demo.com.HomeScreen;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * The home screen's call blocker button: opens the blocker's lists, arriving from home.
 */
public final class CallBlockerClickListener implements View.OnClickListener {
   public final HomeScreen activity;

   public CallBlockerClickListener(HomeScreen activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Constants.isfromhome = true;
      activity.startActivity(new Intent(activity, BlacklistHome.class));
   }
}
