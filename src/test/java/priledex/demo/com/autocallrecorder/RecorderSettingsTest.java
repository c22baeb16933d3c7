/*
 * Drives the recorder's setup and memo screens through Robolectric, checking each result both on
 * screen and in the key table read back through MyDBHelper. Every test builds its activity, acts
 * on its views, then reads a stored key, the next started activity, the latest toast or the latest
 * dialog. Memo tests first write a recording file under the app folder and a matching
 * AutoCallRecoderList row, then open Memo on that file's absolute path. setUp makes both player
 * services bindable, so screens that bind them receive a live service.
 */
package priledex.demo.com.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** The recorder's settings, password, first-run and memo screens, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class RecorderSettingsTest {

    Application app;
    MyDBHelper helper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Opened with the app's own database name and version, so it reads and writes the same
        // tables the screens use. The tests rely on keys such as password and AutoRecode being
        // absent, and so read back as null, until a screen stores them.
        helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        // Without this, a screen that binds a player service would get no binder. bindable wires
        // each service's bind intent to a service instance created here.
        RecordingsTest.bindable(MP3ServiceSingle.class);
        RecordingsTest.bindable(MP3ServiceMulti.class);
    }

    /**
     * Reads one stored setting through a new writable handle and closes it again, so each check
     * sees what the screen has committed. An absent key comes back as null.
     */
    String key(String key) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String value = helper.getKeyData(db, key);
        db.close();
        return value;
    }

    /** Clicks a dialog button; the dialog delivers the click through the main looper. */
    void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next queued start off the shadow and returns its class name, or null when nothing
     * was started. Because it consumes the intent, a second call looks at the following start.
     */
    String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsSwitchesAreStoredAndShownOnReopen() {
        CallSettings s = Robolectric.buildActivity(CallSettings.class).setup().get();
        // No method stored yet: the screen shows and stores the phone's recorder.
        assertTrue(s.modelRecordingSwitch.isChecked());
        assertEquals(Common.serviceCallModel, key("RunClassName"));
        // Each switch click stores its key at once, with no save step, so the key already reads
        // "Y" right after the click.
        s.autoRecodeSwitch.performClick();
        s.noticeVSwitch.performClick();
        s.noticeSSwitch.performClick();
        assertEquals("Y", key("AutoRecode"));
        assertEquals("Y", key("NoticeV"));
        assertEquals("Y", key("NoticeS"));
        // The app's own recorder is stored once the microphone is granted.
        s.eonRecordingSwitch.performClick();
        // The eon switch only asks for the microphone. RunClassName stays on the phone's recorder
        // until the grant callback arrives, which the test delivers by hand with request code 1.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        s.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Common.serviceCall, key("RunClassName"));

        // A second instance reads the keys back: the three switches are checked, and the two
        // recorder switches are exclusive, so choosing eon leaves the phone recorder unchecked.
        // Clicking AutoRecode again turns it off and stores "N".
        CallSettings again = Robolectric.buildActivity(CallSettings.class).setup().get();
        assertTrue(again.autoRecodeSwitch.isChecked() && again.noticeVSwitch.isChecked() && again.noticeSSwitch.isChecked());
        assertTrue(again.eonRecordingSwitch.isChecked());
        assertFalse(again.modelRecordingSwitch.isChecked());
        again.autoRecodeSwitch.performClick();
        assertEquals("N", key("AutoRecode"));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndBackCloses() {
        CallSettings s = Robolectric.buildActivity(CallSettings.class).setup().get();
        // The password row starts Password and the zoom button starts ZoomImg, whose back button
        // finishes it. The about row starts Alert0 with the reject button and the agreement text
        // hidden, and OK there finishes without starting anything, unlike the first-run agreement.
        s.pwLayout.performClick();
        assertEquals(Password.class.getName(), started(s));
        s.zoomButton.performClick();
        ZoomImg z = Robolectric.buildActivity(ZoomImg.class, shadowOf(s).getNextStartedActivity()).setup().get();
        z.backButton.performClick();
        assertTrue(z.isFinishing());
        s.aboutLayout.performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        Alert0 a = Robolectric.buildActivity(Alert0.class, about).setup().get();
        assertEquals(View.GONE, a.rejectButton.getVisibility());
        assertEquals(View.GONE, a.alertText.getVisibility());
        a.okButton.performClick();
        assertNull(started(a));
        assertTrue(a.isFinishing());
        s.backButton.performClick();
        assertTrue(s.isFinishing());
        // On a fresh screen the cancel button closes it just as the back button does.
        CallSettings t = Robolectric.buildActivity(CallSettings.class).setup().get();
        t.cancelButton.performClick();
        assertTrue(t.isFinishing());
    }

    @Test
    public void passwordTypedTwiceIsSavedAndAMismatchRefused() {
        Password p = Robolectric.buildActivity(Password.class).setup().get();
        // The switch turns the password on before the two fields are compared. "1234" against
        // "1243" shows the notPw1 toast, stores nothing and keeps the screen open.
        p.passwordSwitch.performClick();
        p.passwordEdit.setText("1234");
        p.confirmEdit.setText("1243");
        p.okButton.performClick();
        assertEquals(app.getString(R.string.notPw1), ShadowToast.getTextOfLatestToast());
        assertNull(key("password"));
        assertFalse(p.isFinishing());
        // Once both fields match, savePw is shown and the digits are stored exactly as typed. A
        // new Password screen then shows the switch on and the stored password filled in.
        p.confirmEdit.setText("1234");
        p.okButton.performClick();
        assertEquals(app.getString(R.string.savePw), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", key("password"));
        Password again = Robolectric.buildActivity(Password.class).setup().get();
        assertTrue(again.passwordSwitch.isChecked());
        assertEquals("1234", again.passwordEdit.getText().toString());
    }

    @Test
    public void firstRunAgreementChoiceAndGrantOpenTheRecordingsWhoseMenuOpensSettingsAndLock() {
        // With agreePermissions absent, RecordingsActivity finishes at once and starts the Alert0
        // agreement. Its timer is cancelled so that its repeating task stops with the test.
        RecordingsActivity first = Robolectric.buildActivity(RecordingsActivity.class).setup().get();
        first.timer.cancel();
        assertTrue(first.isFinishing());
        Intent agreement = shadowOf(first).getNextStartedActivity();
        assertEquals(Alert0.class.getName(), agreement.getComponent().getClassName());
        // The same agreement intent is built twice. Rejecting finishes without storing
        // agreePermissions or starting anything, while OK stores "Y" and moves on to Alert1Model.
        Alert0 no = Robolectric.buildActivity(Alert0.class, agreement).setup().get();
        no.rejectButton.performClick();
        assertTrue(no.isFinishing());
        assertNull(key("agreePermissions"));
        assertNull(started(no));

        Alert0 a = Robolectric.buildActivity(Alert0.class, agreement).setup().get();
        a.okButton.performClick();
        assertEquals("Y", key("agreePermissions"));
        assertEquals(Alert1Model.class.getName(), started(a));

        Alert1Model m = Robolectric.buildActivity(Alert1Model.class).setup().get();
        // OK stays disabled until a recording method is chosen. Choosing eon stores
        // Common.serviceCall and enables the button.
        assertFalse(m.okButton.isEnabled());
        m.eonRecordingSwitch.performClick();
        assertEquals(Common.serviceCall, key("RunClassName"));
        assertTrue(m.okButton.isEnabled());
        m.okButton.performClick();
        // The permissions actually requested are read back and answered with two grants. That
        // stores AutoRecode "Y" and starts RecordingsActivity, which now stays open because the
        // agreement is stored.
        String[] asked = shadowOf(m).getLastRequestedPermission().requestedPermissions;
        m.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Y", key("AutoRecode"));
        RecordingsActivity r = Robolectric.buildActivity(RecordingsActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        r.timer.cancel();
        assertFalse(r.isFinishing());

        // The looper is idled so the toolbar menu is filled before it is read. Clearing the queue
        // makes sure the settings item's intent is the next one taken.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) r.findViewById(R.id.toolbar)).getMenu();
        shadowOf(r).clearNextStartedActivities();
        menu.performIdentifierAction(R.id.action_settings, 0);
        CallSettings s = Robolectric.buildActivity(CallSettings.class, shadowOf(r).getNextStartedActivity()).setup().get();
        // The settings screen reflects AutoRecode, which the grant turned on.
        assertTrue(s.autoRecodeSwitch.isChecked());
        menu.performIdentifierAction(R.id.action_lock, 0);
        assertEquals(p32929.passcodelock.MainActivity.class.getName(), started(r));
        // The media load tasks scheduled by onStart may run after this test: unbound, they do nothing.
        first.mBound = false;
        r.mBound = false;
    }

    @Test
    public void deniedPermissionsOfferRetrySettingsAndClose() {
        Alert1Model m = Robolectric.buildActivity(Alert1Model.class).setup().get();
        // Choosing the phone's recorder stores Common.serviceCallModel. One denial then answers
        // the request and brings up the dialog whose buttons are checked below.
        m.modelRecordingSwitch.performClick();
        assertEquals(Common.serviceCallModel, key("RunClassName"));
        m.okButton.performClick();
        String[] asked = shadowOf(m).getLastRequestedPermission().requestedPermissions;
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Asked for the first time: the system will not ask again, so the button opens settings.
        m.onRequestPermissionsResult(1, asked, denied);
        shadowOf(m).clearNextStartedActivities();
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(m).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: URI built from its own package
        // name.
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        // With the rationale flag on for READ_PHONE_STATE, the positive button asks again instead
        // of opening settings: a new request object is recorded, led by that permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        m.onRequestPermissionsResult(1, asked, denied);
        Object before = shadowOf(m).getLastRequestedPermission();
        click(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(before, shadowOf(m).getLastRequestedPermission());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);

        // The neutral button only dismisses the dialog. AutoRecode stays unset and no activity is
        // started.
        m.onRequestPermissionsResult(1, asked, denied);
        shadowOf(m).clearNextStartedActivities();
        click(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertNull(key("AutoRecode"));
        assertNull(started(m));
    }

    /** A recording file in All Calls and its row, as the recorder leaves them. */
    File recording(String number, String name, String memo) throws Exception {
        // Storage must report mounted before the file is made under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), Common.newAppFolderName + "/All Calls");
        dir.mkdirs();
        // The file name carries the call's date and time, the number and the call type 1, which
        // matches the row's CallType '1'. The rename test expects a save to change only the number
        // part of this name.
        File file = new File(dir, "20240102_103000_" + number + "_1_.m4a");
        assertTrue(file.createNewFile());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into AutoCallRecoderList (CallType, CallDate, CallNum, CallNm, path, importYN, memo) values ('1', ?, ?, ?, ?, 'N', ?)",
                new Object[]{"1704191400000", number, name, file.getAbsolutePath(), memo});
        db.close();
        return file;
    }

    /**
     * The columns are CallNum and then memo, so callers read index 0 and index 1. Callers close
     * the cursor.
     */
    Cursor row(String path) {
        return helper.getReadableDatabase().rawQuery("select CallNum, memo from AutoCallRecoderList where path = ?", new String[]{path});
    }

    /** FileProvider keeps the storage root it saw first; each Robolectric test has its own. */
    static void forgetSharedRoots() throws Exception {
        // Reflection reaches the static field that holds FileProvider's cached roots. Clearing the
        // map makes the next share resolve its roots again against this test's storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Memo finds its recording by the absolute path passed as the filePath extra.
     */
    Memo memo(File file) {
        return Robolectric.buildActivity(Memo.class, new Intent(app, Memo.class).putExtra("filePath", file.getAbsolutePath())).setup().get();
    }

    @Test
    public void memoShowsTheRowSavesAMemoDialsAndShares() throws Exception {
        File file = recording("5551234", "Alice", "old note");
        Memo m = memo(file);
        // The number shows with a hyphen after three digits, and type 1 shows the i001 string. The
        // number layout stays hidden because the row already has a number.
        assertEquals("Alice ( 555-1234 )", m.callNameText.getText().toString().trim());
        assertEquals(app.getString(R.string.i001), m.callTypeText.getText().toString());
        assertTrue(m.callDateText.getText().toString().contains("2024"));
        assertEquals("old note", m.memoEdit.getText().toString());
        assertEquals(View.GONE, m.telNumLayout.getVisibility());

        m.callButton.performClick();
        Intent dial = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:5551234"), dial.getData());

        // The cache is cleared before the share so the content URI is built for this test's
        // folder, and cleared after it so no later test reuses that root. The streamed URI uses
        // the app's .provider authority and ends with the file name.
        forgetSharedRoots();
        m.shareButton.performClick();
        forgetSharedRoots();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(file.getName()));

        // Save writes the edited memo into the single row for this path and finishes the screen.
        m.memoEdit.setText("call back Friday");
        m.saveButton.performClick();
        assertTrue(m.isFinishing());
        try (Cursor c = row(file.getAbsolutePath())) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("call back Friday", c.getString(1));
        }
    }

    @Test
    public void memoPlayButtonPlaysAndPausesItsRecordingThroughTheService() throws Exception {
        File file = recording("5551234", "Alice", "");
        // Robolectric's player needs media info for this exact path: 60000 ms long, with no delay.
        // The looper is idled so the service connection arrives and mService is set before the
        // play tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Memo m = memo(file);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap plays the file through the service's player and swaps in the pause icon.
        // The second tap pauses it and restores the play icon.
        m.playImage.performClick();
        assertTrue(m.mService.player.isPlaying());
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(m.mService.player).getDataSource());
        assertEquals(R.drawable.pause, shadowOf(m.playImage.getDrawable()).getCreatedFromResId());
        m.playImage.performClick();
        assertFalse(m.mService.player.isPlaying());
        assertEquals(R.drawable.play, shadowOf(m.playImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void memoNumberTypedForARecordingWithoutOneRenamesItsFile() throws Exception {
        // A row stored under the NoCallNum number shows the number field and its button. A number
        // typed with a space is saved as digits only, here 5557777.
        File file = recording("NoCallNum", "Unknown", "");
        Memo m = memo(file);
        assertEquals(View.VISIBLE, m.telNumLayout.getVisibility());
        assertEquals(View.VISIBLE, m.noCallNumButton.getVisibility());
        m.telNumEdit.setText("555 7777");
        m.saveButton.performClick();
        // Saving renames the file so that only the number part of its name changes, and the row
        // moves with it: no row remains for the old path.
        File renamed = new File(file.getParent(), "20240102_103000_5557777_1_.m4a");
        assertFalse(file.exists());
        assertTrue(renamed.exists());
        try (Cursor c = row(renamed.getAbsolutePath())) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("5557777", c.getString(0));
        }
        try (Cursor c = row(file.getAbsolutePath())) {
            assertEquals(0, c.getCount());
        }
        // Opened again, the number shows formatted and can be changed once more.
        m = memo(renamed);
        assertEquals("555-7777", m.telNumEdit.getText().toString());
        m.telNumEdit.setText("555 8888");
        m.saveButton.performClick();
        assertTrue(new File(file.getParent(), "20240102_103000_5558888_1_.m4a").exists());
        assertFalse(renamed.exists());
    }

    @Test
    public void olderPhonesStoreTheEonRecorderAtOnceAndShareAFileUri() throws Exception {
        CallSettings s = Robolectric.buildActivity(CallSettings.class).setup().get();
        File file = recording("5551234", "Alice", "");
        Memo m = memo(file);
        // SDK_INT is forced to 22 through reflection for the two clicks only, and restored in
        // finally so the rest of the run sees the real level. The assertions run after the
        // restore.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            s.eonRecordingSwitch.performClick();
            m.shareButton.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At that level the eon switch stores Common.serviceCall without a permission request. The
        // share streams a file URI of the recording instead of a content URI.
        assertTrue(s.eonRecordingSwitch.isChecked());
        assertFalse(s.modelRecordingSwitch.isChecked());
        assertEquals(Common.serviceCall, key("RunClassName"));
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void memoDeleteAsksThenRemovesFileAndRow() throws Exception {
        File file = recording("5551234", "Alice", "");
        Memo m = memo(file);
        // The negative button keeps both the file and the screen. The positive button deletes the
        // file and its row and finishes Memo.
        m.deleteButton.performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertFalse(m.isFinishing());
        m.deleteButton.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertTrue(m.isFinishing());
        try (Cursor c = row(file.getAbsolutePath())) {
            assertEquals(0, c.getCount());
        }
    }
}
