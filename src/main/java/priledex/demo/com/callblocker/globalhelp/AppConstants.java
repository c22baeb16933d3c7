/*
 * Shares one static edit-mode Boolean app-wide. It stays null until set, so any code that unboxes
 * it needs a prior set call.
 */
package priledex.demo.com.callblocker.globalhelp;

public class AppConstants {

    public static Boolean editMode;

    public static Boolean getEdit_mode() {
        return editMode;
    }

    public static void setEdit_mode(Boolean edit_mode) {
        AppConstants.editMode = edit_mode;
    }
}
