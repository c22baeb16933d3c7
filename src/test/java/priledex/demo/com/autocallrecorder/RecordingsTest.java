/*
 * Runs the recordings screen against three recordings written as the recorder leaves them: an
 * incoming and an outgoing call under All Calls and an incoming call under Fav Calls, each with
 * its AutoCallRecoderList row. setUp also stores the first-run agreement, makes both player
 * services bindable and gives every media source a 60-second length, then builds the activity and
 * drains the main looper. Helpers lay out a tab's RecyclerView so its rows can be read or tapped,
 * open the player dialog from a tab's first row, and count the created players that are playing.
 * Static state such as Constants.isrecordplaying and FileProvider's root cache is reset per test,
 * and tearDown stops the activity's timer.
 */
package priledex.demo.com.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

import priledex.demo.com.autocallrecorder.Fragment.CallsFragment;
import priledex.demo.com.autocallrecorder.Fragment.FavCallsFragment;
import priledex.demo.com.autocallrecorder.Fragment.IncomCallsFragment;
import priledex.demo.com.autocallrecorder.Fragment.OutCallsFragment;
import priledex.demo.com.autocallrecorder.helper.Constants;
import unnamed.Mp3MediaLoadTask;

/** The recordings screen and its player, on recordings and rows written as the recorder writes them. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Folders under the external storage directory, together with the three recording files made
     * in setUp.
     */
    private File all, fav;
    private File incoming, outgoing, favourite;
    private ActivityController<RecordingsActivity> controller;
    private RecordingsActivity activity;
    /**
     * Every MediaPlayer created during the test, filled in by the shadow's create listener.
     * playing() counts the ones in STARTED state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source reports 60000 ms with no preparation delay, so the player shows 1:00
        // in total without any per-file setup.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The flag is static and would otherwise carry over from the previous test, so it is reset
        // before any player is opened.
        Constants.isrecordplaying = false;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // FileProvider keeps its roots across tests, while each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File root = new File(Environment.getExternalStorageDirectory(), "CallRecorderApp");
        all = new File(root, "All Calls");
        fav = new File(root, "Fav Calls");
        all.mkdirs();
        fav.mkdirs();
        // The file names lead with the call times at UTC hours 12, 11 and 10. The stored CallDate
        // millis are the same instants, an hour apart. Type 1 shows as an incoming call and type 2
        // as an outgoing call.
        incoming = record(all, "20210101_120000_111_1_.m4a", 1, 1609502400000L, "111", "Alice");
        outgoing = record(all, "20210101_110000_222_2_.m4a", 2, 1609498800000L, "222", "Bob");
        favourite = record(fav, "20210101_100000_333_1_.m4a", 1, 1609495200000L, "333", "Carol");

        // The user agreed on the first run.
        MyDBHelper helper = new MyDBHelper(RuntimeEnvironment.getApplication(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        // Without agreePermissions stored, the activity would finish and start the agreement
        // screen instead, as RecorderSettingsTest checks.
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.putKeyData(db, "agreePermissions", "Y");
        db.close();
        // The host's part: binding a player service gives the service itself.
        bindable(MP3ServiceMulti.class);
        bindable(MP3ServiceSingle.class);
        // setup() runs create, start and resume. settle then runs the posted work so that the tabs
        // and their lists are populated.
        controller = Robolectric.buildActivity(RecordingsActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        // Cancelling the timer keeps the repeating media load task from outliving the test.
        activity.timer.cancel();
        // The media load task scheduled by onStart may still run during the next test: unbound, it does nothing.
        activity.mBound = false;
    }

    @Test
    public void tabsListTheirRowsAndTheServiceGetsTheRecordings() throws Exception {
        // Each row reads as name|type (number). The All tab shows both All Calls recordings, the
        // Incoming tab only type 1, and the Fav Calls file appears only in the favourites tab.
        assertEquals(List.of("Alice|Incoming Call (111)", "Bob|Outgoing Call (222)"), shown(tab(CallsFragment.class)));
        assertEquals(List.of("Alice|Incoming Call (111)"), shown(tab(IncomCallsFragment.class)));
        View row = list(tab(CallsFragment.class)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(row, R.id.recorddate), text(row, R.id.recorddate).contains("Jan-2021"));
        // Tabs 2 and 3 are selected before their fragments are looked up.
        select(2);
        assertEquals(List.of("Bob|Outgoing Call (222)"), shown(tab(OutCallsFragment.class)));
        select(3);
        assertEquals(List.of("Carol|Incoming Call (333)"), shown(tab(FavCallsFragment.class)));

        // One second after start, on a Timer thread, the recordings of "All Calls" are registered with the service.
        for (long end = System.currentTimeMillis() + 10000; RecordingsActivity.mp3Media.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertEquals(2, RecordingsActivity.mService.fullPaths.size());
        assertTrue(RecordingsActivity.mService.fullPaths.contains(incoming.getAbsolutePath()));
        assertEquals(outgoing.getAbsolutePath(), RecordingsActivity.mp3Media.get(outgoing.getName()));
    }

    @Test
    public void rowTimesTellAfternoonFromMorning() {
        // The default zone is moved to GMT+05:00 and restored in finally. Rows stored at UTC hours
        // 12, 11 and 10 must then show 17, 16 and 15 in a 24-hour format, so the shown times
        // follow the default zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            assertEquals("01-Jan-2021 17:00:00", firstTime(tab(CallsFragment.class)));
            assertEquals("01-Jan-2021 17:00:00", firstTime(tab(IncomCallsFragment.class)));
            select(2);
            assertEquals("01-Jan-2021 16:00:00", firstTime(tab(OutCallsFragment.class)));
            select(3);
            assertEquals("01-Jan-2021 15:00:00", firstTime(tab(FavCallsFragment.class)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void stopEndsTheTimerStartMakesANewOneAndAMissingFolderListsNothing() {
        // After stop, the old timer refuses new tasks with IllegalStateException, as
        // java.util.Timer does once it is cancelled. start then builds a different timer.
        Timer ticking = activity.timer;
        controller.pause().stop();
        assertThrows(IllegalStateException.class, () -> ticking.schedule(new Mp3MediaLoadTask(activity), 60000));
        controller.start();
        assertNotSame(ticking, activity.timer);
        // With the All Calls folder deleted, FetchList returns null rather than an empty list.
        assertTrue(incoming.delete() && outgoing.delete() && all.delete());
        assertNull(RecordingsActivity.FetchList());
    }

    @Test
    public void allTabTapOpensTheMemoLongPressSelectsTapAddsAndDeleteRemovesFilesAndRows() {
        CallsFragment calls = tab(CallsFragment.class);
        // Outside selection mode, a tap opens Memo for the tapped row's recording, whose header
        // shows its name and number.
        String[] shownAs = {"Alice ( 111 )", "Bob ( 222 )"};
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < 2; i++) {
            list(calls).findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Memo.class.getName(), next.getComponent().getClassName());
            Memo memo = Robolectric.buildActivity(Memo.class, next).setup().get();
            assertEquals(shownAs[i], memo.callNameText.getText().toString().trim());
        }
        // A long press starts selection mode with one row selected. A tap then adds a row instead
        // of opening anything, and the action mode title counts the selection.
        list(calls).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle();
        assertEquals("1", calls.actionMode.getTitle().toString());
        list(calls).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("2", calls.actionMode.getTitle().toString());

        // None of the selection taps started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Delete removes both files and their rows, ends the action mode and empties the list,
        // while the Fav Calls recording is left untouched.
        calls.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        settle();
        assertNull(calls.actionMode);
        assertEquals(List.of(), shown(calls));
        assertFalse(incoming.exists() || outgoing.exists());
        assertEquals(0, rowCount(incoming) + rowCount(outgoing));
        assertTrue(favourite.exists());
    }

    @Test
    public void playerPlaysPausesSeeksJumpsAndBackClosesItThenLeaves() {
        // The player opens paused on the tapped recording, with the 60-second length shown as
        // 1:00.
        PlayRecordingsDialog player = open(tab(IncomCallsFragment.class));
        assertEquals("Alice", player.recordname.getText().toString());
        assertEquals("1:00", PlayRecordingsDialog.tvSongTotalDuration.getText().toString());
        assertEquals("0:00", current());
        assertEquals(0, playing());

        player.btPlay.performClick();
        assertTrue(PlayRecordingsDialog.mp.isPlaying());
        assertEquals(1, playing());
        // Idling 2.5 seconds of main-looper time moves the shown position to 0:02. Next adds five
        // seconds, giving 0:07, and two backward jumps bring it back to 0:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("0:02", current());
        player.btNext.performClick();
        settle();
        assertEquals("0:07", current());
        player.btPrev.performClick();
        settle();
        player.btPrev.performClick();
        settle();
        assertEquals("0:00", current());
        player.btPlay.performClick();
        assertEquals(0, playing());

        // The change listener is driven by hand, as a user drag would drive it. Progress 5000 on
        // release seeks to 0:30, half of the 60-second recording.
        SeekBar bar = PlayRecordingsDialog.seekSongProgressbar;
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        bar.setProgress(5000);
        seek.onStopTrackingTouch(bar);
        settle();
        assertEquals("0:30", current());

        player.btPlay.performClick();
        assertEquals(1, playing());
        // The first back press closes the player, stops playback and clears isrecordplaying while
        // the activity stays open. The second back press finishes the activity.
        activity.onBackPressed();
        settle();
        assertEquals(0, playing());
        assertFalse(player.isAdded());
        assertFalse(Constants.isrecordplaying);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerPlayingWhenTheScreenGoesStopsWithIt() {
        open(tab(IncomCallsFragment.class)).btPlay.performClick();
        assertEquals(1, playing());
        // Destroying the screen stops a player that is still playing.
        controller.pause().stop().destroy();
        assertEquals(0, playing());
    }

    @Test
    public void outgoingAndFavoriteTapOpenThePlayerOnThatRecording() {
        select(2);
        assertEquals("Bob", open(tab(OutCallsFragment.class)).recordname.getText().toString());
        // Opening a row sets Constants.audiopath to that recording. Switching tabs clears
        // isrecordplaying, and opening a favourite does not start playback.
        assertEquals(outgoing.getAbsolutePath(), Constants.audiopath);
        select(3);
        assertFalse(Constants.isrecordplaying);
        assertEquals("Carol", open(tab(FavCallsFragment.class)).recordname.getText().toString());
        assertEquals(0, playing());
    }

    @Test
    public void editSavesTheNameKeepsTheNumberFavouriteMovesTheFileShareOffersIt() {
        PlayRecordingsDialog player = open(tab(IncomCallsFragment.class));
        // Edit shows the name field filled with the current name. Save hides the field and writes
        // only CallNm, leaving number 111 and type 1 in the row.
        player.btnedit.performClick();
        assertEquals(View.VISIBLE, player.layedit.getVisibility());
        assertEquals("Alice", player.edtrecordname.getText().toString());
        player.edtrecordname.setText("Alicia");
        player.btnsave.performClick();
        assertEquals(View.GONE, player.layedit.getVisibility());
        assertEquals("Alicia", player.recordname.getText().toString());
        assertEquals("Alicia|111|1", column(incoming, "CallNm") + "|" + column(incoming, "CallNum") + "|" + column(incoming, "CallType"));

        // Share starts a chooser whose stream is a content URI under the app's .provider
        // authority.
        player.imgsharelay.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());

        // Favourite moves the file from All Calls into Fav Calls under the same name and sets
        // importYN to Y, and the favourites tab then lists it first. Tapping favourite in the
        // player opened from that tab moves the file back and sets importYN to N.
        player.imgfavlay.performClick();
        File moved = new File(fav, incoming.getName());
        assertTrue(moved.exists() && !incoming.exists());
        assertEquals("Y", column(moved, "importYN"));
        select(3);
        assertEquals(List.of("Alicia|Incoming Call (111)", "Carol|Incoming Call (333)"), shown(tab(FavCallsFragment.class)));

        player = open(tab(FavCallsFragment.class));
        player.imgfavlay.performClick();
        assertTrue(incoming.exists() && !moved.exists());
        assertEquals("N", column(incoming, "importYN"));
    }

    @Test
    public void deleteAsksNoKeepsYesRemovesFileAndRowAndClosesThePlayer() {
        PlayRecordingsDialog player = open(tab(IncomCallsFragment.class));
        player.imgdeletelay.performClick();
        // The negative button keeps the file, its row and the open player. The positive button
        // removes the file and row, closes the player and clears isrecordplaying.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(incoming.exists());
        assertEquals(1, rowCount(incoming));
        assertTrue(player.isAdded());

        player.imgdeletelay.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(incoming.exists());
        assertEquals(0, rowCount(incoming));
        assertFalse(player.isAdded());
        assertFalse(Constants.isrecordplaying);
    }

    /**
     * Builds and creates a service of this type through Robolectric and registers its onBind(null)
     * result for bind intents of that service. Any bindService with an equal intent then receives
     * this instance's binder.
     */
    static void bindable(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type),
                Robolectric.buildService(type).create().get().onBind(null));
    }

    /**
     * Writes an empty file and the row the recorder would add for it, with CallType and CallDate
     * stored as strings, importYN 'N' and an empty memo.
     */
    private File record(File folder, String name, int type, long date, String number, String contact) throws Exception {
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        MyDBHelper helper = new MyDBHelper(RuntimeEnvironment.getApplication(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into AutoCallRecoderList  (CallType , CallDate, CallNum , CallNm , path , importYN  , memo)  values  ( ? , ?  , ?  , ?  , ?  , 'N'  , '' );",
                new Object[]{String.valueOf(type), String.valueOf(date), number, contact, file.getAbsolutePath()});
        db.close();
        return file;
    }

    /**
     * Reads one column of the row for this file's absolute path, and fails if there is no such
     * row.
     */
    private static String column(File file, String column) {
        try (Cursor c = query(file)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndex(column));
        }
    }

    private static int rowCount(File file) {
        try (Cursor c = query(file)) {
            return c.getCount();
        }
    }

    /**
     * Rows are matched by absolute path. Each call opens a new helper, and callers close the
     * cursor.
     */
    private static Cursor query(File file) {
        return new MyDBHelper(RuntimeEnvironment.getApplication(), MyDBHelper.dbNm, null, MyDBHelper.dbVer)
                .getReadableDatabase().rawQuery("SELECT * FROM AutoCallRecoderList WHERE path = ?", new String[]{file.getAbsolutePath()});
    }

    /**
     * Runs all main-looper work that is due now, such as dialog button clicks and fragment
     * transactions.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int position) {
        activity.tabLayout.getTabAt(position).select();
        settle();
    }

    /**
     * Returns the attached fragment of that type, and fails when that tab's fragment is not yet in
     * the manager.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The list is measured and laid out at a fixed 480 by 800 so RecyclerView binds its view
     * holders. Without a layout pass, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recrocordlist);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** name|type (number) of each row the tab shows. */
    private static List<String> shown(Fragment tab) {
        RecyclerView list = list(tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.recordname) + "|" + text(row, R.id.recordtype));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first row of the tab and returns the player it opens. */
    private static PlayRecordingsDialog open(Fragment tab) {
        list(tab).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // RecordingsActivity.newFragment holds the dialog the tap opened. The checks confirm that
        // its view exists and that isrecordplaying is set.
        PlayRecordingsDialog player = RecordingsActivity.newFragment;
        assertNotNull(player.getView());
        assertTrue(Constants.isrecordplaying);
        return player;
    }

    /** How many of the players made since setUp are playing. */
    private long playing() {
        // Shadow state STARTED marks a playing player, so prepared or paused players are not
        // counted.
        return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    /**
     * notifyDataSetChanged, followed by the layout pass in list, rebinds the first row so its date
     * is formatted under the current default zone.
     */
    private static String firstTime(Fragment tab) {
        list(tab).getAdapter().notifyDataSetChanged();
        return text(list(tab).findViewHolderForAdapterPosition(0).itemView, R.id.recorddate);
    }

    /**
     * Reads the position label as the player shows it, for example 0:02.
     */
    private static String current() {
        return PlayRecordingsDialog.tvSongCurrentDuration.getText().toString();
    }
}
