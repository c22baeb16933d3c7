/*
 * Checks the app's call blocking end to end under Robolectric. Numbers are added through the real
 * number editor, then a ringing PHONE_STATE broadcast goes to the application so the manifest
 * receivers run. The counting TelecomManager shadow shows whether the call was ended. Afterwards
 * the numbers table (timesCalled, lastCall) and BlacklistHome's adapter are read to see what a
 * blocked call leaves behind. Settings switches hidden-number, out-of-list and notification
 * behaviour, and the static end counter is reset in setUp so each test counts from zero.
 */
package priledex.demo.com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.mymodels.Constants;
import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.observeract.BlacklistHome;
import priledex.demo.com.callblocker.observeract.Settings;
import priledex.demo.com.callblocker.observeract.UpdateNumberActivity;

/** A ringing call reaches the manifest receivers; the blocker ends it or lets it ring. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockTest.CountingTelecomManager.class)
public class CallBlockTest {

    /** Robolectric's TelecomManager records no ended call: this one counts them. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instances itself; the value carries over
         * between tests unless setUp clears it.
         */
        static int ended;

        /**
         * Stands in for endCall on every TelecomManager the app obtains; returning true reports
         * the call as ended.
         */
        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    Application app;
    Settings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this reset, ring() would still compare against a before-value, but timesCalled
        // checks would meet counts from a fresh database with a stale counter.
        CountingTelecomManager.ended = 0;
        // A static that outlives each test, so it is set again before every one to keep
        // BlacklistHome opening on the same list.
        Constants.category_namehome = "BlackList";
        // The tests flip the blocker's options through this object before ringing.
        settings = new Settings(app);
    }

    /** Adds a number through the number editor, as the user does (blwh 0 black, 1 white). */
    void add(String name, String number, int blwh) {
        // The blwh extra picks the list the editor saves to; setup() carries the activity through
        // create, start and resume.
        UpdateNumberActivity edit = Robolectric.buildActivity(UpdateNumberActivity.class,
                new Intent(app, UpdateNumberActivity.class).putExtra("blwh", blwh)).setup().get();
        edit.tvname.setText(name);
        edit.tvNumber.setText(number);
        edit.btnsave.performClick();
        // A number the editor refuses leaves the activity open, so this fails instead of ringing
        // against an empty list.
        assertTrue(edit.isFinishing());
    }

    /** The phone's PHONE_STATE broadcast of a ringing call; "" a hidden caller, null the copy without the number. */
    boolean ring(String number) {
        // Snapshot of the counter; the method answers true only if this one broadcast ended a
        // call, e.g. before 1 and after 2 gives true.
        int before = CountingTelecomManager.ended;
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        // Null leaves out the number extra entirely, while "" sends an empty number: the two cases
        // are told apart in hiddenNumberIsEndedOnlyWithItsSwitch.
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        // Idling runs the receivers' queued work on the main looper, so the counter is final when
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return CountingTelecomManager.ended > before;
    }

    int timesCalled(String number) {
        DbHelper db = new DbHelper(app);
        Cursor c = db.getReadableDatabase().rawQuery("select timesCalled, lastCall from numbers where number = ?", new String[]{number});
        // Fails when no row holds this exact stored string, e.g. a wildcard must be looked up in
        // its stored "%" form.
        assertTrue(c.moveToFirst());
        int times = c.getInt(0);
        // lastCall is checked only once a call has been counted, and must lie within 60000 ms of
        // now.
        if (times > 0) assertTrue(Math.abs(System.currentTimeMillis() - c.getLong(1)) < 60000);
        c.close();
        db.close();
        return times;
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void blackListedNumberIsEndedCountedAndShownOnTheOpenList() throws Exception {
        add("Alice", "+4915112345678", 0);
        BlacklistHome home = Robolectric.buildActivity(BlacklistHome.class).setup().get();
        // The list loads asynchronously, so the test polls until the single entry arrives.
        CallLogTest.waitUntil(() -> home.numberAdapter.getCount() == 1);
        // An entry never called keeps its stats line hidden.
        assertEquals(View.GONE, home.numberAdapter.getView(0, null, home.numberList).findViewById(R.id.stats).getVisibility());

        assertTrue(ring("+4915112345678"));
        assertEquals(1, timesCalled("+4915112345678"));
        assertTrue(ring("+4915112345678"));
        assertEquals(2, timesCalled("+4915112345678"));
        // Notifications were not switched on in this test, so blocking two calls must post none.
        assertEquals(0, shadowOf(notifications()).size());

        // The open list reloads by itself.
        CallLogTest.waitUntil(() -> home.numberAdapter.getCount() == 1 && home.numberAdapter.getItem(0).timesCalled == 2);
        // A fresh row view is built from the reloaded adapter item, not a cached one.
        TextView stats = home.numberAdapter.getView(0, null, home.numberList).findViewById(R.id.stats);
        assertEquals(View.VISIBLE, stats.getVisibility());
        // The first argument prints the actual text if the prefix check fails.
        assertTrue(stats.getText().toString(), stats.getText().toString().startsWith("Blocked 2 times"));
    }

    @Test
    public void whiteListedAndUnknownNumbersRing() {
        add("Bob", "+4915187654321", 1);
        assertFalse(ring("+4915187654321"));
        // A white-listed call that rang is not counted.
        assertEquals(0, timesCalled("+4915187654321"));
        // A number on neither list rings while the out-of-list switch is off.
        assertFalse(ring("+4917600000000"));
    }

    @Test
    public void hiddenNumberIsEndedOnlyWithItsSwitch() {
        // A hidden caller rings while its switch is off.
        assertFalse(ring(""));
        settings.setBlockHiddenNumbers(true);
        assertTrue(ring(""));
        // The broadcast without the number extra is left to ring even with the switch on.
        assertFalse(ring(null));
    }

    @Test
    public void outOfListOnEndsUnknownNumbersButNotWhiteListedOnesAndNotifies() {
        add("Bob", "+4915187654321", 1);
        settings.setBlockOutOfList(true);
        settings.setShowNotifications(true);
        assertFalse(ring("+4915187654321"));
        // With out-of-list on, the unknown number is ended while the white-listed one above still
        // rings.
        assertTrue(ring("+4917600000000"));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        // The notification's text is the blocked caller's number.
        assertEquals("+4917600000000", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void wildcardEntryBlocksMatchingNumbersAndAnExactWhiteEntryWins() {
        add("Spam", "+49151*", 0);
        add("Friend", "+4915199999998", 1);
        // Matches the "+49151*" black entry, so it is ended.
        assertTrue(ring("+4915199999999"));
        // The exact white entry for this number outweighs the black wildcard.
        assertFalse(ring("+4915199999998"));
        // The blocked call is counted on the wildcard row, stored as "+49151%"; the ring of the
        // white-listed number added nothing.
        assertEquals(1, timesCalled("+49151%"));
    }
}
