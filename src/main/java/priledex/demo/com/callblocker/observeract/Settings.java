/*
 * Thin wrapper over one private SharedPreferences file that holds the blocker's boolean switches.
 * Each getter reads its key with false as the default, and each setter writes it. Many instances
 * can exist at once, since the receiver makes one per broadcast, and all of them see the same
 * stored values.
 */
package priledex.demo.com.callblocker.observeract;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The call blocker's switches, kept in shared preferences so they last across starts. Every
 * switch is off until set.
 */
public class Settings {
    /**
     * Opened once per instance. The file name and keys must stay unchanged, or stored switches
     * read back as off.
     */
    public final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("blocker_settings", Context.MODE_PRIVATE);
    }

    public boolean blockHiddenNumbers() {
        return preferences.getBoolean("blockHiddenNumbers", false);
    }

    public void setBlockHiddenNumbers(boolean value) {
        // apply makes the new value visible to later reads in this process at once, while the disk
        // write finishes in the background; every setter below works the same way.
        preferences.edit().putBoolean("blockHiddenNumbers", value).apply();
    }

    public boolean showNotifications() {
        return preferences.getBoolean("showNotifications", false);
    }

    public void setShowNotifications(boolean value) {
        preferences.edit().putBoolean("showNotifications", value).apply();
    }

    public boolean blockOutOfList() {
        return preferences.getBoolean("blockOutOfList", false);
    }

    public void setBlockOutOfList(boolean value) {
        preferences.edit().putBoolean("blockOutOfList", value).apply();
    }

    public boolean darkmode() {
        return preferences.getBoolean("darkmode", false);
    }

    public void setDarkmode(boolean value) {
        preferences.edit().putBoolean("darkmode", value).apply();
    }

    public boolean edit_mode() {
        return preferences.getBoolean("edit_mode", false);
    }

    public void setEdit_mode(boolean value) {
        preferences.edit().putBoolean("edit_mode", value).apply();
    }
}
