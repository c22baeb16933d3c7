/*
 * Simulates phone calls end to end and checks what the recorder leaves behind. Each call sets the
 * TelephonyManager state and broadcasts the matching PHONE_STATE change, which reaches
 * ReceiverCall. The test pops the service that receiver asked for and drives its create and start.
 * When the call goes idle it checks the recording folder and the AutoCallRecoderList table.
 * PhoneProvider answers both the call log and contacts, and the lastCallType field steers the call
 * log's one row. Other tests cover auto-record off, unmounted storage, the newest-call parsing,
 * media-id storage and the file-name pattern. The rest cover the model mode, which copies the
 * phone's own recordings instead of recording.
 */
package priledex.demo.com.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import priledex.demo.com.autocallrecorder.model.CalllistModel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A call as the phone reports it: PHONE_STATE broadcasts to the manifest's ReceiverCall, the call
 * state seen by the started recording service, and the phone's call log and contacts as a small
 * provider of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CallCaptureTest {

    /**
     * The one number the contacts provider knows.
     */
    static final String ALICE = "5551234";
    /**
     * A number the contacts provider returns no rows for, so its name falls back to "Unknown".
     */
    static final String STRANGER = "5559876";

    /** The type of the call log's one row; null when the phone gives no cursor for it. */
    static String lastCallType;

    /**
     * The phone's call log (one row) and contacts (Alice), by the URIs the code asks for. Like the
     * phone's own call log since Android 11, it refuses a limit in the sort order.
     */
    public static class PhoneProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The same class is registered under both authorities, so the authority decides
            // between call log and contacts.
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                // Any sort order with "limit", in any case, is refused, so code under test must
                // read the newest row without it.
                if (sort != null && sort.toLowerCase().contains("limit")) {
                    throw new IllegalArgumentException("Invalid token limit");
                }
                // A null cursor, as opposed to an empty one, tests the callers' null handling.
                if (lastCallType == null) {
                    return null;
                }
                MatrixCursor c = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE});
                // One row: the known number, 30 as duration, the current time as date, and the
                // chosen type.
                c.addRow(new Object[]{ALICE, "30", String.valueOf(System.currentTimeMillis()), lastCallType});
                return c;
            }
            // Contacts rows echo the caller's projection, so any set of columns can be asked for.
            MatrixCursor c = new MatrixCursor(projection);
            // Phone lookups carry the number as the last path segment; other contact queries pass
            // it as the first selection argument.
            String asked = uri.getPath().startsWith("/phone_lookup/") ? uri.getLastPathSegment() : args[0];
            if (ALICE.equals(asked)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Each column is filled by name: "_id" gives "1", "display_name" gives the
                    // contact's name, and any other column the number. An unknown number gets an
                    // empty cursor.
                    row[i] = projection[i].equals("_id") ? "1" : projection[i].equals("display_name") ? "Alice" : ALICE;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    File storage;

    @Before
    public void setUp() {
        // Storage is mounted and the call type reset to "1" (incoming) before every test; tests
        // change both.
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        lastCallType = "1";
        // Registered under both authorities so the one class serves every query the code makes.
        Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
    }

    /** The phone changes its call state, then broadcasts it (with the number, as it does for apps with the call log). */
    void phone(int state, String extraState, String number) {
        // The shadow state is set before the broadcast, so code that reads getCallState agrees
        // with the broadcast's extra.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraState);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper; idling runs the receiver before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service the receiver asked for, as the host delivers it. */
    <T extends Service> ServiceController<T> startRequested(Class<T> type) {
        // Pops the queued start request; null means the receiver started nothing.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no service", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Only built, not created, so the caller decides when create and startCommand run.
        return Robolectric.buildService(type, started);
    }

    void setKey(String key, String value) {
        // Same database name and version as the app, so the app reads this key.
        MyDBHelper helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.putKeyData(db, key, value);
        db.close();
    }

    Cursor rows() {
        SQLiteDatabase db = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer).getReadableDatabase();
        // Column order matters: 0 type, 1 number, 2 name, 3 path, 4 date, 5 f2.
        return db.rawQuery("select CallType, CallNum, CallNm, path, CallDate, f2 from AutoCallRecoderList", null);
    }

    File allCalls() {
        // Both recording and copying put their files here.
        return new File(storage, Common.newAppFolderName + "/All Calls");
    }

    /** Records one call by ServiceCall and checks its single file and row. */
    void recordAndCheck(String number, String type, String name) throws Exception {
        ServiceController<ServiceCall> controller = startRequested(ServiceCall.class);
        ServiceCall service = controller.create().get();
        // The foreground notice posted in onCreate must name a channel that exists by then.
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel));
        // Flags 0 and start id 1; the service starts recording now, and no row exists until the
        // call ends.
        controller.startCommand(0, 1);
        try (Cursor c = rows()) {
            assertEquals("still recording while off hook", 0, c.getCount());
        }
        // Going idle is what makes the service write its row and rename the file.
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, number);

        // MediaRecorder writes nothing here: the file is the one the service created for it and renamed.
        File[] files = allCalls().listFiles();
        assertEquals(1, files.length);
        try (Cursor c = rows()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(type, c.getString(0));
            assertEquals(number, c.getString(1));
            assertEquals(name, c.getString(2));
            assertEquals(files[0].getAbsolutePath(), c.getString(3));
            long date = Long.parseLong(c.getString(4));
            // The stored date must be within a minute of now, in milliseconds.
            assertTrue(Math.abs(System.currentTimeMillis() - date) < 60_000);
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(date));
            // Name is stamp, number, type, then a trailing underscore before the extension, for
            // example "<yyyyMMdd_HHmmss>_5551234_1_.m4a" for an incoming call from the known
            // number.
            assertEquals(stamp + "_" + number + "_" + type + "_.m4a", files[0].getName());
        }
    }

    @Test
    public void incomingCallIsRecordedWithTheContactsName() throws Exception {
        // Ringing before off hook marks the call incoming (type "1"); the name comes from
        // contacts.
        phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
        recordAndCheck(ALICE, "1", "Alice");
    }

    @Test
    public void outgoingCallOfAnUnknownNumberIsType2AndUnknown() throws Exception {
        // Off hook with no ringing marks the call outgoing (type "2"); no contact gives "Unknown".
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, STRANGER);
        recordAndCheck(STRANGER, "2", "Unknown");
    }

    @Test
    public void autoRecordOffStartsNothingAndWritesNothing() {
        // "N" under AutoRecode turns recording off: no service start, no app folder and no rows.
        setKey("AutoRecode", "N");
        phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, ALICE);

        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(!new File(storage, Common.newAppFolderName).exists());
        try (Cursor c = rows()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void callWithStorageUnmountedStopsTheServiceAndWritesNoRow() {
        // With storage unmounted the service stops itself at once and the call's end writes
        // nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
        ServiceController<ServiceCall> controller = startRequested(ServiceCall.class).create().startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, ALICE);
        try (Cursor c = rows()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void lastCallDetailsGiveTheNewestCallsNumberAndDirection() {
        // Call-log types "1" and "3" both read as incoming and "2" as outgoing; both classes must
        // agree.
        String[][] typeAndDirection = {{"1", "incoming"}, {"3", "incoming"}, {"2", "outgoing"}};
        for (String[] t : typeAndDirection) {
            lastCallType = t[0];
            for (CalllistModel m : new CalllistModel[]{ReceiverCall.getLastCallDetails(app), ServiceCall.getLastCallDetails(app)}) {
                assertEquals(ALICE, m.getCallNum());
                assertEquals(t[1], m.getCallType());
            }
        }
        lastCallType = null;
        // With no cursor, each helper still returns a model, only with a null number.
        assertNull(ReceiverCall.getLastCallDetails(app).getCallNum());
        assertNull(ServiceCall.getLastCallDetails(app).getCallNum());
    }

    @Test
    public void mediaIdIsStoredOnceAndRemoved() {
        MyDBHelper helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.putMediaIdData(db, "42");
        // Inserting the same id twice keeps one row.
        helper.putMediaIdData(db, "42");
        assertEquals(1, DatabaseUtils.queryNumEntries(db, MyDBHelper.listTbNm, "mediaId = '42'"));
        // Removing by the int id deletes the row stored as text, leaving the table empty.
        helper.removeMediaData(db, 42);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, MyDBHelper.listTbNm));
        db.close();
    }

    @Test
    public void recordingNamePatternStartsAtTheFirstNameWithThreeFields() {
        // "notes.m4a" has no underscore fields and is passed over; the first qualifying name gives
        // the result and the later one doesn't change it.
        File[] files = {new File("notes.m4a"), new File("a_John Smith X_b_c.m4a"), new File("a_John Doe Y_b_c.m4a")};
        assertEquals("John ", Common.getCalllistPattenString(files));
    }

    @Test
    public void modelRecordListMakesItsFoldersUnderTheStorageFolder() {
        // The manufacturer string names a folder made directly under the storage root.
        ShadowBuild.setManufacturer("Pixelmaker");
        Common.copyModelRecordList(app);
        assertTrue(new File(storage, "Pixelmaker").isDirectory());
    }

    /** A Samsung phone with the model service chosen; returns the phone's own recordings folder. */
    File samsungModelMode() {
        ShadowBuild.setManufacturer("samsung");
        // Choosing the model service by name makes the receiver start ServiceCallModel instead of
        // ServiceCall.
        setKey("RunClassName", Common.serviceCallModel);
        File phoneCalls = new File(storage, DeviceList.CallPathSamsung);
        // mkdirs returning true also proves the folder did not exist already.
        assertTrue(phoneCalls.mkdirs());
        return phoneCalls;
    }

    @Test
    public void samsungModelCopiesThePhonesNewestRecording() throws Exception {
        File phoneCalls = samsungModelMode();
        File older = write(phoneCalls, "Call recording Bob_190511_090000.m4a", "older", 1_000_000L);
        File newest = write(phoneCalls, "Call recording Bob_190512_143000.m4a", "newest", 2_000_000L);
        // Modified times run 1,000,000, 2,000,000 and 3,000,000 ms; the text file is newest by
        // time but is not a recording, so it must be ignored.
        write(phoneCalls, "notes.txt", "not a recording", 3_000_000L);

        phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
        startRequested(ServiceCallModel.class).create().startCommand(0, 1);
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, ALICE);

        // The copy's name turns the phone's yyMMdd_HHmmss stamp into yyyyMMdd_HHmmss, then adds
        // number, type "1" and the name part of the phone's file.
        File copy = new File(allCalls(), "20190512_143000_" + ALICE + "_1_Bob.m4a");
        assertEquals(1, allCalls().listFiles().length);
        assertEquals("newest", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // The phone's own files are copied, not moved.
        assertTrue(older.exists() && newest.exists());
        try (Cursor c = rows()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("1", c.getString(0));
            assertEquals(ALICE, c.getString(1));
            assertEquals("Alice", c.getString(2));
            assertEquals(copy.getAbsolutePath(), c.getString(3));
            // f2 stores the name of the source file that was copied.
            assertEquals(newest.getName(), c.getString(5));
        }
    }

    @Test
    public void modelModeCopiesEachOfThreeCallsOnceUnderItsOwnNumber() throws Exception {
        File phoneCalls = samsungModelMode();
        String[] numbers = {ALICE, STRANGER, "5550000"};
        for (int i = 0; i < numbers.length; i++) {
            // Each call gets a newer file (time 1,000,000 × (i + 1)) before it starts, so each
            // call copies only its own recording.
            write(phoneCalls, "Call recording " + numbers[i] + "_19051" + i + "_143000.m4a", "call " + i, 1_000_000L * (i + 1));
            phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, numbers[i]);
            phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, numbers[i]);
            startRequested(ServiceCallModel.class).create().startCommand(0, 1);
            phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, numbers[i]);
        }
        assertEquals(3, allCalls().listFiles().length);
        try (Cursor c = rows()) {
            assertEquals(3, c.getCount());
            // Rows are read in insertion order, one for each call in the loop.
            for (int i = 0; c.moveToNext(); i++) {
                assertEquals(numbers[i], c.getString(1));
                // The phone's file is named with the number, so the number also appears as the
                // name part of the copy.
                assertEquals("2019051" + i + "_143000_" + numbers[i] + "_1_" + numbers[i] + ".m4a", new File(c.getString(3)).getName());
            }
        }
    }

    static File write(File dir, String name, String content, long modified) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        // Asserted because setLastModified can fail, and the newest-file choice depends on these
        // times.
        assertTrue(f.setLastModified(modified));
        return f;
    }
}
