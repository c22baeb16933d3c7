/*
 * Holds shared static state, fixed names and two window helpers. The mutable audio fields carry
 * the selected recording from the list's click handler to the playback dialog, and isrecordplaying
 * is set when that dialog opens. The column-name strings give the keys that getRecords uses to
 * read each database row. The two setSystemBarColor overloads colour the status bar on API 21 and
 * later, and do nothing on older versions.
 */
package priledex.demo.com.autocallrecorder.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import priledex.demo.com.autocallrecorder.R;

public class Constants {

    /**
     * These static fields are shared by every screen in the process. A later selection overwrites
     * an earlier one.
     */
    public static String audiopath;
    public static String audioname;
    public static String audiodate;
    public static String audiotype;
    public static int audiotypeicon;
    public static int catid;
    public static String catname;
    public static boolean isfromhome;
    public static float speed;
    public static String listtype;
    public static boolean isrecordplaying;
    /**
     * This is the same name the list query uses as its table.
     */
    public static final String DBNAME = "AutoCallRecoderList";
    /**
     * getRecords looks up cursor columns by these names, so a column renamed in the schema must be
     * renamed here too.
     */
    public static final String pathcolumn = "path";
    public static final String CallNmcolumn = "CallNm";
    public static final String CallNumcolumn = "CallNum";
    public static final String calltypecolumn = "CallType";
    public static final String importYNcolumn = "importYN";
    public static final String memocolumn = "memo";
    public static final String CallDatecolumn = "CallDate";
    /**
     * imgapp, appname and playlink are parallel arrays of six entries each, so the same index
     * picks the icon, name and store link of one app. They must be kept the same length and order.
     */
    public static final int[] imgapp = {R.drawable.fake_call, R.drawable.fire_effect, R.drawable.ghost_in_photo, R.drawable.korean_photo_frame, R.drawable.heart_live_wallpaper, R.drawable.animal_face_changer};

    public static final String[] appname = {"Fake Call", "Fire Effects", "Ghost In Photo", "Korean Photo Frame", "Hearts Live Wallpaper", "Animal Face Changer"};
    public static final String RES_PREFIX = ContentResolver.SCHEME_ANDROID_RESOURCE + "://priledex.demo.com.speakjapanese/";


    public static final String[] playlink = {

            "https://play.google.com/store/apps/details?id=funcalls.fakecallerid.fakecall.prankcall",
            "https://play.google.com/store/apps/details?id=photoeditor.fireart.firetextart.fireeffect",
            "https://play.google.com/store/apps/details?id=photoeditor.photoeffects.scarycamera.ghostinphoto",
            "https://play.google.com/store/apps/details?id=photoeditor.photocollage.naturephotoframe.koreaphotoframe",
            "https://play.google.com/store/apps/details?id=lovewallpapers.heartwallpapers.wallpapers.livewallpapers",
            "https://play.google.com/store/apps/details?id=photoeditor.photoeffects.animalfacemaker.animalfacechanger",
    };

    /**
     * setStatusBarColor only takes effect when the window draws the system bar backgrounds and the
     * status bar is not translucent, so both flags are set first.
     */
    public static void setSystemBarColor(Activity act, @ColorRes int color) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(act.getResources().getColor(color));
        }
    }

    /**
     * Same as the overload above, but always uses R.color.colorPrimaryDark.
     */
    public static void setSystemBarColor(Activity act) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(act.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public static final List<Integer> LIST_CATEGORY_FIELD_ENCRYPT = new ArrayList<>(Arrays.asList(0));

    public static final List<Integer> LIST_PHRASE_FIELD_ENCRYPT = new ArrayList<>(Arrays.asList(2));

}
