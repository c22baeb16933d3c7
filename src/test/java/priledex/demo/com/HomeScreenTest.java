/*
 * Robolectric tests that drive the home screen by clicking its views and reading the next intent
 * the application recorded. They cover the three feature buttons, share and rate, the back-press
 * exit dialog with its grid of six apps, and the passcode lock. The lock tests fill and press
 * views in the lock settings and lock dialog by their text or hint, then read the latest toast.
 * Each tap pops one intent from the shared queue, so every assertion sees only the intent from its
 * own tap.
 */
package priledex.demo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import p32929.passcodelock.MainActivity;
import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.callblocker.observeract.BlacklistHome;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The application's shadow holds the queue of started activities that tap reads from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Expected store page of this package; the share text must contain it and the rate button must
     * open exactly it.
     */
    private final String storePage = "https://play.google.com/store/apps/details?id=priledex.demo.com.autocallrecorder";

    private HomeScreen openHome() {
        // setup() drives the activity through its lifecycle until it is visible, so its views and
        // click listeners exist.
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    private Intent tap(HomeScreen home, int id) {
        // performClick runs the listener synchronously, so the intent is already queued when it is
        // read.
        home.findViewById(id).performClick();
        // Pops the intent, so the next tap cannot see it; this returns null if the click started
        // nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void recorderBlockerAndLockButtonsOpenTheirScreens() {
        HomeScreen home = openHome();
        // Cleared first so the following assertTrue proves the click set the flag, not an earlier
        // test or tap.
        Constants.isfromhome = false;
        assertEquals(RecordingsActivity.class.getName(), tap(home, R.id.btncallrecorder).getComponent().getClassName());
        assertTrue(Constants.isfromhome);
        Constants.isfromhome = false;
        assertEquals(BlacklistHome.class.getName(), tap(home, R.id.btncallblocker).getComponent().getClassName());
        assertTrue(Constants.isfromhome);
        // The lock button only opens its screen; the flag is not checked for it.
        assertEquals(MainActivity.class.getName(), tap(home, R.id.btnapplock).getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLinkAndRateOpensTheStorePage() {
        HomeScreen home = openHome();
        Intent chooser = tap(home, R.id.btnshareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // contains rather than equals, because the link is embedded in a formatted sentence.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(storePage));

        Intent rate = tap(home, R.id.btnrateapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storePage, rate.getDataString());
    }

    @Test
    public void backShowsTheExitDialogWithTheSixAppsEachOpeningItsLink() {
        HomeScreen home = openHome();
        home.onBackPressed();
        // Runs queued main-thread work so the dialog is shown before it is inspected.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = dialog.findViewById(R.id.recappstore);
        // Six items; the test picks position 2 and checks it against index 2 of Constants.appname
        // and Constants.playlink.
        assertEquals(6, grid.getAdapter().getItemCount());
        // A RecyclerView creates view holders only after measure and layout: 900 px exact width,
        // height up to 2000 px. Without this, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Constants.appname[2], ((TextView) third.findViewById(R.id.txtitemname)).getText().toString());
        // Tapping the tile must open its own link, so position and link index stay aligned.
        third.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Constants.playlink[2], opened.getDataString());

        // Closing dismisses only the dialog; the home screen keeps running.
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void exitDialogRateOpensTheStorePageAndExitClosesTheApp() {
        HomeScreen home = openHome();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's rate button opens the same page as the home screen's rate button, without
        // finishing the activity.
        dialog.findViewById(R.id.ratebtn).performClick();
        assertEquals(storePage, shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        // A second back press shows a new dialog; getLatestDialog returns that newest one.
        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.exitbtn).performClick();
        assertFalse(again.isShowing());
        // Exit both dismisses the dialog and finishes the activity.
        assertTrue(home.isFinishing());
    }

    // ---- app lock ----

    private MainActivity openLockSettings() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void setPasscode(String first, String second) {
        // A fresh settings activity is opened for each call, so no earlier input is left in the
        // fields.
        MainActivity lock = openLockSettings();
        View root = lock.getWindow().getDecorView();
        ((EditText) find(root, "New passcode")).setText(first);
        ((EditText) find(root, "New passcode again")).setText(second);
        // The outcome is reported only by toast, which the tests read afterwards.
        find(root, "Set passcode").performClick();
    }

    @Test
    public void passcodesThatDifferAreRefusedAndTheHomeScreenStaysOpen() {
        // Same digits in a different order must still count as a mismatch.
        setPasscode("1234", "1243");
        assertEquals("The two passcodes differ", ShadowToast.getTextOfLatestToast());
        HomeScreen home = openHome();
        // The refused passcode was not stored, so the home screen shows no lock dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withAPasscodeSetTheHomeScreenAsksForIt() {
        setPasscode("1234", "1234");
        assertEquals("Passcode saved", ShadowToast.getTextOfLatestToast());

        HomeScreen home = openHome();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertNotNull(lock);
        assertTrue(lock.isShowing());
        View root = lock.getWindow().getDecorView();
        EditText field = (EditText) find(root, "Passcode");

        // A wrong passcode gives a toast and leaves the dialog up.
        field.setText("0000");
        find(root, "Unlock").performClick();
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isShowing());

        // The same field is reused; the right passcode dismisses the dialog and the home screen
        // stays open.
        field.setText("1234");
        find(root, "Unlock").performClick();
        assertFalse(lock.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void leavingTheLockScreenClosesTheApp() {
        setPasscode("1234", "1234");
        HomeScreen home = openHome();
        // Backing out of the lock dialog must finish the home screen, so the app can't be reached
        // without the passcode.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Lets the finish request posted by the back press run.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void thePasscodeIsChangedOrRemovedOnlyWithTheCurrentOne() {
        setPasscode("1234", "1234");
        MainActivity settings = openLockSettings();
        View root = settings.getWindow().getDecorView();
        ((EditText) find(root, "Current passcode")).setText("9999");
        // A wrong current passcode refuses removal and keeps settings open.
        find(root, "Remove passcode").performClick();
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        ((EditText) find(root, "Current passcode")).setText("1234");
        ((EditText) find(root, "New passcode")).setText("5678");
        ((EditText) find(root, "New passcode again")).setText("5678");
        // A matching current passcode plus two equal new ones changes it and closes settings.
        find(root, "Change passcode").performClick();
        assertTrue(settings.isFinishing());
        openHome();
        View lock = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(lock, "Passcode")).setText("1234");
        find(lock, "Unlock").performClick();
        // The old passcode no longer unlocks: the lock dialog is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        settings = openLockSettings();
        root = settings.getWindow().getDecorView();
        ((EditText) find(root, "Current passcode")).setText("5678");
        find(root, "Remove passcode").performClick();
        assertEquals("Passcode removed", ShadowToast.getTextOfLatestToast());
        // Clears the recorded dialogs, so the earlier lock dialog can't be mistaken for a new one.
        ShadowDialog.reset();
        openHome();
        // After removal no lock dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The view whose text or hint is the given words. */
    private static View find(View view, String words) {
        // Matching is exact, so "Passcode" does not match a field whose hint is "New passcode".
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // contentEquals compares against any CharSequence, including styled text; a hint is
            // checked only on EditText.
            if (words.contentEquals(text.getText()) || (view instanceof EditText && text.getHint() != null && words.contentEquals(text.getHint()))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree has the words; callers that cast the result would then
        // fail.
        return null;
    }
}
