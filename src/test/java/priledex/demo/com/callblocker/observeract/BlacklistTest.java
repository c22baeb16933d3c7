/*
 * Works BlacklistHome and the screens it starts as a user would. Every screen started from home is
 * rebuilt from the intent home recorded (openStarted), so only that intent's extras pass between
 * them. DbHelper seeds and reads the numbers table directly to check what the UI stores.
 * returnHome runs the lifecycle back to resumed so the list reloads. The AsyncTask executor runs
 * tasks inline, and BlacklistObserver.observers and the static category names are reset around
 * every test because they are statics that outlive it. PhoneProvider plays both contacts and the
 * call log, registered per test under whichever authority is needed.
 */
package priledex.demo.com.callblocker.observeract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.MyBlockedCalls;
import priledex.demo.com.callblocker.mymodels.BlacklistFile;
import priledex.demo.com.callblocker.mymodels.Constants;
import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.mymodels.Number;

/**
 * The blocker's two lists as a user works them: BlacklistHome, its add dialog, the number editor,
 * the row icons, the contacts picker and the blocked calls screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    /** The phone's contacts (Bob) and call log (one rejected, one incoming call). */
    public static class PhoneProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers by authority first: any call log query gets the two calls below.
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                MatrixCursor c = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                        CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
                // All values are given as strings; only the first call is rejected, so the blocked
                // calls screen must list just that one.
                c.addRow(new Object[]{"Spam", "+4930111", "" + CallLog.Calls.REJECTED_TYPE, "1000", "0"});
                c.addRow(new Object[]{"Mum", "+4930222", "" + CallLog.Calls.INCOMING_TYPE, "2000", "60"});
                return c;
            }
            // The picked contact's own uri, e.g. ".../contacts/7", gets one row with id 7 that has
            // a phone number.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "has_phone_number"});
                c.addRow(new Object[]{"7", "1"});
                return c;
            }
            // Any other query is the phone number lookup; it reads the first selection argument as
            // the contact id, and only "7" yields Bob, else the cursor is empty.
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            if ("7".equals(args[0])) {
                c.addRow(new Object[]{"Bob", "+4917012345678"});
            }
            return c;
        }

        /**
         * The provider only answers queries: type, insert, delete and update do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    ActivityController<BlacklistHome> controller;
    BlacklistHome home;

    @Before
    public void setUp() {
        // Loaders and tasks run at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Observers are static, so screens from earlier tests would otherwise still be told of
        // changes.
        BlacklistObserver.observers.clear();
        // Both category statics are set to fixed values so every test opens home and the call log
        // on the same categories.
        Constants.category_namehome = "BlackList";
        Constants.category_name = "Missed";
    }

    @After
    public void tearDown() {
        // Reset again so statics changed here do not reach other test classes.
        BlacklistObserver.observers.clear();
        Constants.category_namehome = "BlackList";
        Constants.category_name = "Missed";
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void openHome() {
        // setup() runs create, start and resume; the idle then delivers the loader's results.
        controller = Robolectric.buildActivity(BlacklistHome.class).setup();
        home = controller.get();
        idle();
    }

    /** Back on the list after another screen: it reloads. */
    void returnHome() {
        // Goes through the full stop and restart sequence in legal lifecycle order, as returning
        // from another screen does.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    void seed(String number, String name, int allow, Long lastCall, int timesCalled) {
        ContentValues v = new ContentValues();
        v.put("number", number);
        v.put("name", name);
        v.put("allow", allow);
        // A null lastCall is stored as SQL NULL, the state of an entry never called.
        v.put("lastCall", lastCall);
        v.put("timesCalled", timesCalled);
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert("numbers", null, v);
        db.close();
    }

    List<ContentValues> rows() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // Ordered by id, so index 0 is always the first row inserted.
        Cursor c = db.getReadableDatabase().query("numbers", null, null, null, null, null, "id ASC");
        List<ContentValues> out = new ArrayList<>();
        while (c.moveToNext()) {
            ContentValues v = new ContentValues();
            // Copies every column of the current row into the ContentValues under its column name.
            android.database.DatabaseUtils.cursorRowToContentValues(c, v);
            out.add(v);
        }
        c.close();
        db.close();
        return out;
    }

    View row(int i) {
        // A null convertView makes the adapter build a fresh row, so it shows the adapter's
        // current data.
        return home.numberAdapter.getView(i, null, home.numberList);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void clickChip(int position) {
        RecyclerView chips = home.findViewById(R.id.recyclerCat);
        // The holder exists only for laid-out positions; position 0 is the black list chip and 1
        // the white list chip.
        chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_catname).performClick();
        idle();
    }

    /** Add button, then the dialog's custom entry: the editor, as the dialog opens it. */
    UpdateNumberActivity openEditorForNewNumber() {
        home.findViewById(R.id.btnaddnumber).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btncustom).performClick();
        // Choosing the custom entry must close the dialog before the editor opens.
        assertTrue(!dialog.isShowing());
        return openStarted(UpdateNumberActivity.class);
    }

    <T extends Activity> T openStarted(Class<T> type) {
        // Fails if home started a different activity than the one expected.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from home's own intent so the extras reach the new screen unchanged.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void type(UpdateNumberActivity editor, String name, String number) {
        editor.tvname.setText(name);
        editor.tvNumber.setText(number);
    }

    static void menu(UpdateNumberActivity editor, int id) {
        // Builds a menu, lets the editor fill it through onCreateOptionsMenu, then fires the item
        // with that id as a tap would.
        MenuBuilder menu = new MenuBuilder(editor);
        editor.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(id, 0);
    }

    @Test
    public void addToBlackList_isListedWithBlockRule() {
        openHome();
        UpdateNumberActivity editor = openEditorForNewNumber();
        // The editor's title follows the list chosen on home.
        assertEquals("Add To BlackList", editor.title.getText().toString());
        type(editor, "Alice", "+4915112345678");
        editor.btnsave.performClick();

        assertEquals("Changes saved", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Saved from the black list chip, so allow is 0.
        assertEquals(0, (int) rows().get(0).getAsInteger("allow"));
        returnHome();
        assertEquals(1, home.numberAdapter.getCount());
        View row = row(0);
        assertEquals("Alice", text(row, R.id.name));
        assertEquals("+4915112345678", text(row, R.id.number));
        // Black entries show the "Block" rule and the view icon; white ones (below) show "Allow"
        // and hide the icon.
        assertEquals("Block", text(row, R.id.rule));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgview).getVisibility());
    }

    @Test
    public void addToWhiteList_withWildcard_isListedThereWithAllowRuleOnly() {
        openHome();
        // Switches home to the white list before adding.
        clickChip(1);
        UpdateNumberActivity editor = openEditorForNewNumber();
        assertEquals("Add To WhiteList", editor.title.getText().toString());
        type(editor, "Office", "+4930*");
        editor.btnsave.performClick();

        ContentValues stored = rows().get(0);
        // The typed "*" is stored as "%".
        assertEquals("+4930%", stored.getAsString("number"));
        assertEquals(1, (int) stored.getAsInteger("allow"));
        returnHome();
        assertEquals(1, home.numberAdapter.getCount());
        View row = row(0);
        // The list shows the number back in its typed "*" form.
        assertEquals("+4930*", text(row, R.id.number));
        assertEquals("Allow", text(row, R.id.rule));
        assertEquals(View.GONE, row.findViewById(R.id.imgview).getVisibility());
        clickChip(0);
        // The white entry does not appear on the black list.
        assertEquals(0, home.numberAdapter.getCount());
    }

    @Test
    public void invalidEntry_showsErrorAndSavesNothing_cancelCloses() {
        openHome();
        UpdateNumberActivity editor = openEditorForNewNumber();
        // An empty name puts an error on the name field only.
        type(editor, "", "+4915112345678");
        editor.btnsave.performClick();
        assertNotNull(editor.tvname.getError());
        assertNull(editor.tvNumber.getError());

        // A number without a leading "+" is refused with its own error; nothing is saved and the
        // editor stays open.
        type(editor, "Alice", "015112345678");
        menu(editor, R.id.action_save_number);
        assertEquals("Start the number with + and the country code", editor.tvNumber.getError().toString());
        assertTrue(!editor.isFinishing());
        assertEquals(0, rows().size());

        // Cancel closes the editor and still saves nothing.
        menu(editor, R.id.action_cancel_number);
        assertTrue(editor.isFinishing());
        assertEquals(0, rows().size());
    }

    @Test
    public void editName_listShowsNewName() {
        seed("+4915112345678", "Alice", 0, null, 0);
        openHome();
        // The row's edit icon opens the editor filled with that entry.
        row(0).findViewById(R.id.imgedit).performClick();
        UpdateNumberActivity editor = openStarted(UpdateNumberActivity.class);
        assertEquals("Alice", editor.tvname.getText().toString());
        assertEquals("+4915112345678", editor.tvNumber.getText().toString());

        editor.tvname.setText("Alice Work");
        menu(editor, R.id.action_save_number);
        assertTrue(editor.isFinishing());
        returnHome();
        assertEquals(1, home.numberAdapter.getCount());
        assertEquals("Alice Work", text(row(0), R.id.name));
        // Editing the name leaves the entry on its list.
        assertEquals(0, (int) rows().get(0).getAsInteger("allow"));
    }

    @Test
    public void delete_noKeepsEntry_yesRemovesIt() {
        seed("+4915112345678", "Alice", 0, null, 0);
        openHome();
        row(0).findViewById(R.id.imgdelete).performClick();
        // Answering no keeps both the row in the database and the list entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, rows().size());
        assertEquals(1, home.numberAdapter.getCount());

        // The delete runs on a worker thread, as on the phone; the list's reload starts on the main thread.
        List<Thread> starters = new ArrayList<>();
        // From here each task runs on its own worker thread, which the executor joins. The thread
        // that handed the task over is recorded, so the final assert can check where each task was
        // started.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            starters.add(Thread.currentThread());
            Thread worker = new Thread(r);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        row(0).findViewById(R.id.imgdelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rows().size());
        assertEquals(0, home.numberAdapter.getCount());
        // Two tasks are started, the delete and the reload, and both are handed over from the main
        // thread.
        assertEquals(Arrays.asList(home.getMainLooper().getThread(), home.getMainLooper().getThread()), starters);
    }

    @Test
    public void deniedPermissions_areAskedAgainOnlyWhileTheSystemStillAsks() {
        openHome();
        // Turned while the system asks: the new screen waits for that answer.
        home = controller.recreate().get();
        // The request the first screen made is still pending and the recreated screen starts no
        // second one.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Denied once: asked again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        deny(asked);
        ShadowActivity.IntentForResult again = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(again);
        // Denied for good, or by the system itself: nothing more is asked.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        deny(again);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    void deny(ShadowActivity.IntentForResult request) {
        // Robolectric delivers a permission request as an activity started for a result; the
        // requested names are read from its extras.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers with every requested permission denied, under the same extra keys the request
        // used.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        idle();
    }

    @Test
    public void editMode_arrowsMoveEntryDownAndUp() {
        // Edit mode is stored before home opens, so the rows show the arrows.
        new Settings(RuntimeEnvironment.getApplication()).setEdit_mode(true);
        seed("+491", "A", 0, null, 0);
        seed("+492", "B", 0, null, 0);
        // W is on the white list and so not among the black rows shown.
        seed("+493", "W", 1, null, 0);
        openHome();
        View first = row(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.downEditButton).getVisibility());

        // Down on the first black entry swaps it with the second, A and B.
        first.findViewById(R.id.downEditButton).performClick();
        idle();
        assertEquals("B", text(row(0), R.id.name));
        assertEquals("A", text(row(1), R.id.name));
        // The number moves with its name, so the whole entry was moved.
        assertEquals("+491", text(row(1), R.id.number));

        row(1).findViewById(R.id.upEditButton).performClick();
        idle();
        assertEquals("A", text(row(0), R.id.name));
        assertEquals("B", text(row(1), R.id.name));
        // The last entry does not move further down, nor does the white list change.
        row(1).findViewById(R.id.downEditButton).performClick();
        idle();
        assertEquals("B", text(row(1), R.id.name));
        // The white entry keeps its place as the third row by id.
        assertEquals("W", rows().get(2).getAsString("name"));
    }

    @Test
    public void editModeOff_hidesArrows() {
        seed("+491", "A", 0, null, 0);
        openHome();
        // With edit mode off the arrows are INVISIBLE, keeping their space, rather than GONE.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.upEditButton).getVisibility());
    }

    @Test
    public void viewOnBlockedEntry_showsItsDetails() {
        // Seeded as called twice at a fixed time in milliseconds, so the stats line shows.
        seed("+4915112345678", "Alice", 0, 1_600_000_000_000L, 2);
        openHome();
        View row = row(0);
        assertTrue(text(row, R.id.stats).startsWith("Blocked 2 times"));
        row.findViewById(R.id.imgview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alice", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        // The dialog message starts with the number, then a new line and the blocked count.
        assertTrue(message, message.startsWith("+4915112345678\nBlocked 2 times, last on "));
    }

    @Test
    public void fromContacts_opensEditorFilledWithPickedContact() {
        // Both permissions are granted up front, so the next activity started for a result is the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        // PhoneProvider answers the contacts authority for this test.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        openHome();
        home.findViewById(R.id.btnaddnumber).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btncontacts).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result is matched to the pick through BlacklistHome.PICK_CONTACT.
        assertEquals(BlacklistHome.PICK_CONTACT, pick.requestCode);
        // Returns the uri of contact 7, which PhoneProvider resolves to Bob.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        UpdateNumberActivity editor = openStarted(UpdateNumberActivity.class);
        assertEquals("Bob", editor.tvname.getText().toString());
        assertEquals("+4917012345678", editor.tvNumber.getText().toString());
        // Saving the filled editor stores the picked name.
        editor.btnsave.performClick();
        assertEquals("Bob", rows().get(0).getAsString("name"));
    }

    @Test
    public void viewBlocked_listsOnlyRejectedCalls() {
        // Only for this test does PhoneProvider serve the call log.
        Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        openHome();
        home.findViewById(R.id.btnviewblocked).performClick();
        MyBlockedCalls blocked = openStarted(MyBlockedCalls.class);
        // Of the two calls only the rejected one is listed.
        assertEquals(1, blocked.blockModels.size());
        assertEquals("+4930111", blocked.blockModels.get(0).getNumber());
    }

    @Test
    public void blacklistFile_readsBackNamesWithCommasAndTheirRules() {
        Number office = new Number();
        office.number = "+4930%";
        // A name with a comma and an ampersand must survive the write and the read back intact.
        office.name = "Smith, Jones & Co";
        office.allow = 1;
        // The file lives in the application's files directory under its default name.
        BlacklistFile file = new BlacklistFile(RuntimeEnvironment.getApplication().getFilesDir(), BlacklistFile.DEFAULT_FILENAME);
        // store reports success with true.
        assertTrue(file.store(Arrays.asList(office)));
        Number read = file.load().get(0);
        assertEquals("+4930%", read.number);
        assertEquals("Smith, Jones & Co", read.name);
        assertEquals(1, read.allow);
    }

    @Test
    public void numberWildcards_starIsStoredAsPercentAndBack() {
        // A trailing "*" becomes "%".
        assertEquals("+49151%", Number.wildcardsViewToDb("+49151*"));
        // Several "*" survive the trip to the stored form and back.
        assertEquals("+49*12*", Number.wildcardsDbToView(Number.wildcardsViewToDb("+49*12*")));
        // A number without "*" passes through unchanged.
        assertEquals("+4915112345678", Number.wildcardsViewToDb("+4915112345678"));
    }
}
