/*
 * Resolves the app's launcher activity the way a launcher does, starts it, and prints every
 * visible text on its first screen. The test passes only if that activity is HomeScreen and its
 * texts contain the five button labels. It queries the package manager for MAIN plus LAUNCHER
 * within this package, loads the class by name and builds it with Robolectric. It then walks the
 * window's view tree and collects the texts of visible TextViews.
 */
package priledex.demo.com;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher would, and prints what its first screen shows (README's start command). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensHomeScreenWithItsFiveButtons() throws Exception {
        // setPackage limits resolution to this app, so other installed launchers can't be picked
        // up.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; if the manifest declared none, get(0) throws and the test fails.
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        // The class name is set on the same intent, so the activity receives an explicit version
        // of the launcher intent.
        Activity activity = Robolectric.buildActivity(screen, launch.setClassName(launch.getPackage(), name)).setup().get();

        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        System.out.println("Started " + name + "; the screen shows:");
        for (String text : shown) {
            System.out.println("  " + text);
        }
        // Joined and lowercased, so a label such as "Call Recorder" matches "call recorder".
        String all = String.join("\n", shown).toLowerCase();
        // The activity's class name is the failure message, showing what launched instead.
        assertTrue(name, activity instanceof HomeScreen);
        for (String button : new String[]{"call recorder", "call blocker", "app lock", "share", "rate"}) {
            assertTrue(button, all.contains(button));
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // Invisible or gone views are skipped along with their whole subtree, so hidden labels
        // never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank views add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
