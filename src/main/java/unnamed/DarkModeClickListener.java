/*
 * Saves the checkbox state through Settings, then applies it to the whole app at once with
 * AppCompatDelegate, which recreates open activities in the new mode. The stored flag keeps the
 * choice for later starts.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import priledex.demo.com.callblocker.SettingActivity;

/**
 * The dark mode checkbox of the blocker settings: stores its state and switches night mode, as
 * BlacklistHome does at start.
 */
public final class DarkModeClickListener implements View.OnClickListener {
   public final SettingActivity activity;

   public DarkModeClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.settings.setDarkmode(activity.darkmode.isChecked());
      AppCompatDelegate.setDefaultNightMode(activity.darkmode.isChecked() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
   }
}
