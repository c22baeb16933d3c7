/*
 * Holds static lookup tables and three helpers: two checks that decide whether the phone qualifies
 * by its build identifiers or by its country, and one that opens system screens. isModel reads
 * only Build fields, and isModelCountry reads only the locale and SIM country. goModelSettings
 * only launches activities. None of them shares state with the others. Each table lookup goes
 * through Arrays.asList(...).contains, so an entry matches only when it is exactly equal to the
 * whole string, case included.
 */
package priledex.demo.com.autocallrecorder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public class DeviceList {
    public static String CallPathLG = "/AudioRecorder/my_sounds/call_rec";
    public static String CallPathSamsung = "/Call";

    /**
     * isModelCountry compares these entries with the lower-cased locale country and the
     * lower-cased SIM country ISO, so only entries written in lower case can ever match.
     */
    public static String[] arrConutryModel = new String[]{"", "kr", "us", "canada", "jp", "tw", "in", "ng", "pe", "mx", "ar", "ur", "co", "ch", "ve", "gt", "sv", "ni", "pa", "ec", "cr", "fr", "dk", "ru", "gb", "uk", "th", "sg", "es"};//한국,미국,캐나다,일본,대만,인도,나이지리아,

    /**
     * isModel compares these entries exactly, case included, with Build.DEVICE and Build.MODEL. It
     * consults them only on API 24 to 27.
     */
    public static String[] arrLGModel = new String[]{"", "flashlmdd", "judyln", "lucye", "mhn", "mh", "mlv7n", "judyln", "phoenix_sprout", "elsa", "L-01J"};
    public static String[] arrMask = new String[]{"통화 녹음", "통화녹음", "Call recording", "通話録音", "通話錄音", "通话录音"};
    /**
     * isModel compares these entries exactly with Build.PRODUCT, Build.DEVICE and Build.MODEL.
     * From API 28 on, the manufacturer check alone returns true, so this table matters only on API
     * 24 to 27.
     */
    public static String[] arrSamsungModel = new String[]{"", "winner", "d1x", "d1", "d1q", "crownlteks", "crownlte", "greatlteks", "greatlte", "beyondx", "beyondxq", "star2lteks", "star2lte", "star2qltechn", "starlte", "starlteks",
            "dreamlteks", "dreamlte", "dream2lteks", "dream2lte", "heroltektt", "heroqltemtr", "heroltebmc", "heroltelgt", "heroqltespr", "heroqltechn", "heroqltevzw",
            "heroqlteue", "heroqlteaio", "heroqlteatt", "heroqltelra", "herolteskt", "heroqlteusc", "heroqlteacg", "heroqltetfnvzw", "heroqltetmo", "heroqltecctvzw", "herolte",
            "hero2lte", "hero2qltecctvzw", "hero2lteskt", "hero2qlteatt", "hero2qlteue", "hero2ltelgt", "hero2qltevzw", "hero2ltektt", "hero2qltetmo", "hero2ltebmc",
            "SC-02H", "hero2qltechn", "hero2qltespr", "hero2qlteusc",
            "a9y18qlte", "a9y18qltekx", "a9y18qltechn", "a10", "a20", "a30", "a50", "a5y17lteskt", "a5y17lte", "a5y17ltecan", "a5y17ltelgt", "a5y17ltektt", "jackpotlteks",
            "jackpotlte", "on5xelte", "on5xltechn", "gracerltelgt", "gracerlte", "gracerltektt", "gracerlteskt",
            "on7xrefltektt", "on7xrefltelgt", "on7xreflte", "on7xreflteskt", "jackpotlteks", "jackpotltecan", "jackpotlte", "a8xelteskt", "a8xelte",
            "j8y18lte", "j7y17ltektt", "a6lte", "a6elteue", "a6eltetmo", "a6elteaio", "a6eltemtr", "a6elteatt", "a6lteks", "a6eltespr"};

    /**
     * First tries one explicit settings component and returns as soon as it starts.
     * queryIntentActivities checks beforehand whether the component resolves. If it does not
     * resolve, or anything throws, the method opens the general settings screen and then a dial
     * screen on top of it. It tries package-restricted ACTION_DIAL intents in turn, and an
     * unresolvable one throws and moves on to the next attempt. The last fallback is an
     * unrestricted dial intent.
     */
    public static void goModelSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NetworkDashboardActivity"));
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
        }
        // This runs when the explicit component is absent or starting it threw. The call sits
        // outside any try, so its own failure reaches the caller.
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setPackage("com.samsung.android.dialer");
            context.startActivity(dialIntent);
        } catch (Exception e2) {
            try {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setPackage("com.samsung.android.contacts");
                context.startActivity(dialIntent);
            } catch (Exception e3) {
                try {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setPackage("com.samsung.android.dialer");
                    context.startActivity(dialIntent);
                } catch (Exception e4) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL));
                }
            }
        }
    }

    /**
     * Returns true only on API 24 or higher. There, Build.MANUFACTURER, lower-cased, must contain
     * the substring paired with one of the two tables, and either the API must be 28 or higher or
     * a build identifier must appear in that table. Example: on API 26, a matching manufacturer
     * with DEVICE "d1" returns true through arrSamsungModel, while the same phone on API 23
     * returns false.
     */
    public static boolean isModel() {
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (manufacturer.toLowerCase().indexOf("samsung") > -1 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || Arrays.asList(arrSamsungModel).contains(product) || Arrays.asList(arrSamsungModel).contains(device) || Arrays.asList(arrSamsungModel).contains(model))) {
                return true;
            }
            return manufacturer.toLowerCase().indexOf("lg") > -1 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || Arrays.asList(arrLGModel).contains(device) || Arrays.asList(arrLGModel).contains(device) || Arrays.asList(arrLGModel).contains(model));
        }
        return false;
    }

    /**
     * True when either the locale country or the SIM country ISO, lower-cased, is in
     * arrConutryModel. For example, locale country "US" matches through "us" whatever the SIM
     * reports.
     */
    public static boolean isModelCountry(Context context) {
        return Arrays.asList(arrConutryModel).contains(context.getApplicationContext().getResources().getConfiguration().locale.getCountry().toLowerCase()) || Arrays.asList(arrConutryModel).contains(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toLowerCase());
    }
}
