/*
 * Tests the call log screen (ShowCallLog) and the settings screen (SettingActivity) against a call
 * log provider the test serves itself from CALLS. openCallLog waits until the screen's allBlocks
 * holds every call, clickChip taps a category chip in recyclerCat, and rows() measures and lays
 * out a RecyclerView so its visible children can be read. Night mode is a static in
 * AppCompatDelegate that recreates every tracked activity when it changes. So tests that switch it
 * first clear the tracked delegates, and tearDown restores the saved mode by reflection. waitUntil
 * and forgetOpenScreens are static because CallBlockTest uses them too.
 */
package priledex.demo.com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.globalhelp.AppConstants;
import priledex.demo.com.callblocker.mymodels.Constants;
import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.observeract.BlacklistHome;
import priledex.demo.com.callblocker.observeract.UpdateNumberActivity;

/** The call log screen (by type, a row added to a list) and the blocker's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    /**
     * A fixed epoch time in milliseconds; the calls below follow it one minute apart, so their
     * dates are distinct and their newest-first order is known.
     */
    static final long T0 = 1700000000000L;
    /** The phone's call log: name, number, type, date; in provider order. */
    static final Object[][] CALLS = {
            {"Mia", "+4915100000001", CallLog.Calls.MISSED_TYPE, T0},
            {"Ian", "+4915100000002", CallLog.Calls.INCOMING_TYPE, T0 + 60000},
            {"Otto", "+4915100000003", CallLog.Calls.OUTGOING_TYPE, T0 + 120000},
            {null, "+4915100000004", CallLog.Calls.REJECTED_TYPE, T0 + 180000},
            {null, "+4915100000005", CallLog.Calls.VOICEMAIL_TYPE, T0 + 240000},
            {null, "+4915100000006", CallLog.Calls.BLOCKED_TYPE, T0 + 300000},
    };

    /** The host's call log provider, played by the test. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Keeps the last cursor handed out, so a test can wait for the loader to close it.
         */
        static Cursor served;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every call gets the same DURATION of 30; the tests never read it.
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                    CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
            for (Object[] call : CALLS) cursor.addRow(new Object[]{call[0], call[1], call[2], call[3], 30});
            // Registers the cursor for changes at the queried uri, which is what lets notifyChange
            // on CallLog.Calls.CONTENT_URI make the loader query again.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            // Records and returns the new cursor in one step, so served is always the latest one.
            return served = cursor;
        }
        /**
         * The provider only answers queries: type, insert, delete and update do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    int nightMode;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Saved so tearDown can put the global night mode back for later tests.
        nightMode = AppCompatDelegate.getDefaultNightMode();
        // Registered under the call log's authority, so ShowCallLog's queries reach this provider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // The category ShowCallLog opens on; tapOnACallWithNoName changes it to start on the
        // rejected calls.
        Constants.category_name = "Missed";
        Constants.category_namehome = "BlackList";
    }

    @After
    public void tearDown() {
        // Leaves night mode as it was, recreating no screen.
        forgetOpenScreens();
        // Writing the field directly restores the mode without the recreation setDefaultNightMode
        // would trigger.
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", nightMode);
    }

    /** A night mode switch recreates every screen still open: those of earlier tests are not ours. */
    static void forgetOpenScreens() {
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms in between, about five
     * seconds in all; the sleeps give background loaders real time. If the condition never holds,
     * the final assert fails with "timed out".
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<View> rows(RecyclerView list) {
        // 1600 px is tall enough for all six call rows to be laid out.
        return rows(list, 1600);
    }

    static List<View> rows(RecyclerView list, int height) {
        // A RecyclerView only creates children for rows that fit, so with height 60 only the top
        // row or two exist, while 1600 takes every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        List<View> rows = new ArrayList<>();
        // Children come back in screen order, from the first visible adapter position down.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    ShowCallLog openCallLog(int blwh) throws InterruptedException {
        ShowCallLog log = Robolectric.buildActivity(ShowCallLog.class,
                new Intent(app, ShowCallLog.class).putExtra("blwh", blwh)).setup().get();
        // The loader fills allBlocks off the main thread; the screen is only used once all six
        // calls are in.
        waitUntil(() -> log.allBlocks.size() == CALLS.length);
        return log;
    }

    @Test
    public void eachChipShowsItsCallsWithIconNameNumberAndTime() throws Exception {
        ShowCallLog log = openCallLog(0);
        // Chip and icon indices match CALLS rows 0 to 3: missed, incoming, outgoing, rejected.
        String[] chips = {"Missed", "Incoming", "Outgoing", "Rejected"};
        int[] icons = {R.drawable.ic_missed, R.drawable.ic_incoming, R.drawable.ic_outgoing, R.drawable.ic_rejected};
        for (int c = 0; c < chips.length; c++) {
            clickChip(log, chips[c]);
            List<View> rows = rows(log.recyclerView);
            assertEquals(chips[c], 1, rows.size());
            View row = rows.get(0);
            // A call with no cached name shows an empty name.
            assertEquals(CALLS[c][0] == null ? "" : CALLS[c][0], text(row, R.id.name));
            assertEquals(CALLS[c][1], text(row, R.id.number));
            // The time column uses the default locale's date-time format of the call's date.
            assertEquals(SimpleDateFormat.getDateTimeInstance().format(new Date((Long) CALLS[c][3])), text(row, R.id.time));
            // The icon is identified by the resource id it was created from.
            assertEquals(icons[c], shadowOf(((ImageView) row.findViewById(R.id.calltype)).getDrawable()).getCreatedFromResId());
        }
        clickChip(log, "All");
        List<View> rows = rows(log.recyclerView);
        assertEquals(CALLS.length, rows.size());
        // Newest first; a voicemail or blocked call has no type icon.
        for (int i = 0; i < rows.size(); i++) {
            // Reversed index for newest first: row 0 is CALLS[5], the blocked call.
            int c = CALLS.length - 1 - i;
            assertEquals(CALLS[c][1], text(rows.get(i), R.id.number));
            Drawable icon = ((ImageView) rows.get(i).findViewById(R.id.calltype)).getDrawable();
            // Only c below 4 has an icon; the voicemail and blocked calls (c 4 and 5) expect no
            // drawable, counted as 0.
            assertEquals(c < icons.length ? icons[c] : 0, icon == null ? 0 : shadowOf(icon).getCreatedFromResId());
        }
        // Scrolled to the oldest call and back in a short list, the newest call's row is one that
        // showed an icon: it shows none now.
        log.recyclerView.scrollToPosition(CALLS.length - 1);
        // Laying out after each scroll makes the list bind rows at the new position, reusing views
        // of rows scrolled away.
        rows(log.recyclerView, 60);
        log.recyclerView.scrollToPosition(0);
        View newest = rows(log.recyclerView, 60).get(0);
        assertEquals(CALLS[CALLS.length - 1][1], text(newest, R.id.number));
        // The reused row must have its earlier icon cleared, not left showing.
        assertNull(((ImageView) newest.findViewById(R.id.calltype)).getDrawable());
    }

    @Test
    public void turnedOrChangedCallLogShowsEachCallOnce() throws Exception {
        ActivityController<ShowCallLog> screen = Robolectric.buildActivity(ShowCallLog.class,
                new Intent(app, ShowCallLog.class)).setup();
        waitUntil(() -> screen.get().allBlocks.size() == CALLS.length);
        // Recreating the activity is what a turn of the phone does; the new screen must hold the
        // calls once, six and not twelve.
        screen.recreate();
        waitUntil(() -> screen.get().allBlocks.size() == CALLS.length);
        // The call log changes: the loader reads it again, then closes the cursor it had.
        Cursor before = CallLogProvider.served;
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        waitUntil(before::isClosed);
        assertEquals(CALLS.length, screen.get().allBlocks.size());
        // No category was set in the intent, so the screen opens on "Missed" from setUp, which has
        // exactly one call.
        assertEquals(1, rows(screen.get().recyclerView).size());
    }

    void clickChip(ShowCallLog log, String name) {
        // Only chips laid out at the default 1600 px height can be found.
        for (View chip : rows(log.recyclerCat)) {
            TextView button = chip.findViewById(R.id.et_catname);
            if (button.getText().toString().equals(name)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test if no laid-out chip carries that label.
        throw new AssertionError("no chip " + name);
    }

    @Test
    public void tapOnACallWithNoNameOpensTheEditorWithItsNumberAndSavingAddsIt() throws Exception {
        // Opens on the rejected category, whose only call (CALLS[3]) has no cached name.
        Constants.category_name = "Rejected";
        // blwh 1 makes the editor save to the white list, as the allow check below shows.
        ShowCallLog log = openCallLog(1);
        rows(log.recyclerView).get(0).performClick();

        // The tap starts the editor through the application; the recorded intent is taken from its
        // shadow.
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateNumberActivity.class.getName(), editor.getComponent().getClassName());
        // Built from the recorded intent, so the editor sees exactly the extras the call log
        // passed.
        UpdateNumberActivity edit = Robolectric.buildActivity(UpdateNumberActivity.class, editor).setup().get();
        assertEquals("+4915100000004", edit.tvNumber.getText().toString());
        assertEquals("", edit.tvname.getText().toString());
        edit.tvname.setText("Rita");
        edit.btnsave.performClick();
        assertTrue(edit.isFinishing());

        DbHelper db = new DbHelper(app);
        Cursor row = db.getReadableDatabase().rawQuery("select name, allow from numbers where number = ?",
                new String[]{"+4915100000004"});
        assertTrue(row.moveToFirst());
        assertEquals("Rita", row.getString(0));
        // allow 1 comes from blwh 1 given to the call log screen.
        assertEquals(1, row.getInt(1));
        row.close();
        db.close();
    }

    static boolean light(int color) {
        // Luminance above 0.5 counts as light: white is 1.0, black 0.0.
        return Color.luminance(color) > 0.5f;
    }

    @Test
    public void darkModeTickedDarkensTheBlockerScreensWithLightTextAndUntickedLightensThem() throws Exception {
        // Each pass opens a new SettingActivity and clicks its dark mode box, which flips the
        // stored state: the first pass ticks it, the second unticks it.
        for (boolean dark : new boolean[]{true, false}) {
            // Clears the tracked screens so the night mode switch recreates none from the previous
            // pass.
            forgetOpenScreens();
            Robolectric.buildActivity(SettingActivity.class).setup().get().darkmode.performClick();
            BlacklistHome home = Robolectric.buildActivity(BlacklistHome.class).setup().get();
            home.findViewById(R.id.btnaddnumber).performClick();
            // The add dialog's description text; its parent supplies the dialog background checked
            // below.
            TextView addHint = ShadowDialog.getLatestDialog().findViewById(R.id.txtdesc);
            ShowCallLog log = openCallLog(0);
            TextView callNumber = rows(log.recyclerView).get(0).findViewById(R.id.number);
            // Window and dialog backgrounds are ColorDrawables; in dark mode each must not be
            // light.
            for (View ground : new View[]{home.getWindow().getDecorView(), (View) addHint.getParent(), log.getWindow().getDecorView()}) {
                assertEquals(!dark, light(((ColorDrawable) ground.getBackground()).getColor()));
            }
            for (TextView text : new TextView[]{home.whiteListHint, addHint, callNumber}) {
                // Text colour goes the other way: light in dark mode, dark in light mode.
                assertEquals(dark, light(text.getCurrentTextColor()));
            }
        }
    }

    static CheckBox[] boxes(SettingActivity s) {
        // Order matters: dark mode comes last because its click recreates the screen.
        return new CheckBox[]{s.blockHiddenNumbers, s.notifications, s.blockOutOfList, s.editMode, s.darkmode};
    }

    @Test
    public void eachSettingTickedStaysTickedAndEditModeShowsTheMoveArrows() throws Exception {
        forgetOpenScreens();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Dark mode last: it recreates the screen.
        for (CheckBox box : boxes(settings)) box.performClick();
        // Ticking dark mode sets the global night mode to yes.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Ticking edit mode also sets the static AppConstants.editMode.
        assertTrue(AppConstants.editMode);
        // A new SettingActivity reads the stored settings back, so every box must come up ticked.
        for (CheckBox box : boxes(Robolectric.buildActivity(SettingActivity.class).setup().get())) {
            assertTrue(box.isChecked());
        }

        ContentValues values = new ContentValues();
        values.put("name", "Eve");
        values.put("number", "+4915122222222");
        values.put("allow", 0);
        DbHelper db = new DbHelper(app);
        // Inserted directly with allow 0, so the entry sits on the black list without going
        // through the editor.
        db.getWritableDatabase().insert("numbers", null, values);
        db.close();
        BlacklistHome home = Robolectric.buildActivity(BlacklistHome.class).setup().get();
        // Waits for BlacklistHome's asynchronous load to deliver the single entry.
        waitUntil(() -> home.numberAdapter.getCount() == 1);
        View line = home.numberAdapter.getView(0, null, home.numberList);
        // With edit mode on, the row shows both move arrows.
        assertEquals(View.VISIBLE, line.findViewById(R.id.upEditButton).getVisibility());
        assertEquals(View.VISIBLE, line.findViewById(R.id.downEditButton).getVisibility());
    }
}
