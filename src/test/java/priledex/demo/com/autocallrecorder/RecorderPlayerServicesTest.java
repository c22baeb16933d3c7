/*
 * Drives the two player services directly through their local binders, as the recordings screen
 * would. Robolectric's ShadowMediaPlayer stands in for real playback, and each path is registered
 * with a duration. MP3ServiceMulti keeps a list of recordings with a current index. It steps,
 * seeks and pauses through them, saves index and position to the key table on destroy, and resumes
 * from them. MP3ServiceSingle plays one file. The tests also check that destroying either service
 * releases its players and stops phone-state changes from reaching them.
 */
package priledex.demo.com.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

/** The two player services, bound as the recordings screen binds them, playing recordings. */
@RunWith(RobolectricTestRunner.class)
public class RecorderPlayerServicesTest {

    Application app = RuntimeEnvironment.getApplication();

    String media(String name) {
        String path = app.getFilesDir() + "/" + name;
        // A 60000 ms duration and no preparation delay, so the shadow player can prepare and play
        // the path without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return path;
    }

    DataSource playing(MediaPlayer player) {
        // Fails unless the player is actually playing, then returns its source for comparison.
        assertTrue(player.isPlaying());
        return shadowOf(player).getDataSource();
    }

    ShadowTelephonyManager phone() {
        return shadowOf(app.getSystemService(TelephonyManager.class));
    }

    @Test
    public void multiPlaysNextPreviousSeeksPausesAndSavesItsPlace() {
        String a = media("a.m4a");
        String b = media("b.m4a");
        ServiceController<MP3ServiceMulti> controller = Robolectric.buildService(MP3ServiceMulti.class);
        // onBind's binder is cast to LocalBinder to reach the service instance itself.
        MP3ServiceMulti s = ((MP3ServiceMulti.LocalBinder) controller.create().get().onBind(new Intent())).getService();
        // Clears the list before entries are added, so indexes start at 0.
        s.initArray();
        s.addArrayList(a, "a.m4a", "0:30", "1", "Alice", "2024-01-02", "");
        s.addArrayList(b, "b.m4a", "0:40", "2", "", "2024-01-03", "");

        // moveMP3 plays the entry at that index; NextPlay and beforePlay step by one and play.
        s.moveMP3(0);
        assertEquals(DataSource.toDataSource(a), playing(s.mediaPlayer));
        s.NextPlay();
        assertEquals(1, s.currentIndex);
        assertEquals(DataSource.toDataSource(b), playing(s.mediaPlayer));
        s.beforePlay();
        assertEquals(0, s.currentIndex);
        assertEquals(DataSource.toDataSource(a), playing(s.mediaPlayer));

        s.seekTo(20000);
        // Idling lets the shadow finish the seek before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        s.pause();
        assertFalse(s.mediaPlayer.isPlaying());
        assertEquals(20000, s.getPos());

        // Destroy stores the current index as listSeq and the position in milliseconds as
        // CurrentPosition.
        controller.destroy();
        MyDBHelper helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals("0", helper.getKeyData(db, "listSeq"));
        assertEquals("20000", helper.getKeyData(db, "CurrentPosition"));
        db.close();
    }

    @Test
    public void multiShowsItsNoticeResumesWhereItWasAndLetsGoOfItsPlayersAndCalls() {
        String a = media("a.m4a");
        String b = media("b.m4a");
        MyDBHelper helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getWritableDatabase();
        // A saved index 1 and position 20000 ms, stored before create so the service can read
        // them.
        helper.putKeyData(db, "listSeq", "1");
        helper.putKeyData(db, "CurrentPosition", "20000");
        db.close();
        ServiceController<MP3ServiceMulti> controller = Robolectric.buildService(MP3ServiceMulti.class);
        MP3ServiceMulti s = ((MP3ServiceMulti.LocalBinder) controller.create().get().onBind(new Intent())).getService();
        // Create posts its notice on the "AutoCallRecorder" channel.
        assertEquals("AutoCallRecorder", shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).getChannelId());

        s.initArray();
        s.addArrayList(a, "a.m4a", "0:30", "1", "Alice", "2024-01-02", "");
        s.addArrayList(b, "b.m4a", "0:40", "2", "", "2024-01-03", "");
        // Loads the saved entry at its saved position without playing it yet.
        s.initSetMP3();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, s.getPos());
        s.setIsPlay(true);
        // setIsPlay(true) plus a start command carrying type 1 starts playback of the loaded
        // entry, still at 20000 ms.
        controller.withIntent(new Intent().putExtra("type", 1)).startCommand(0, 1);
        assertEquals(DataSource.toDataSource(b), playing(s.mediaPlayer));
        assertEquals(20000, s.getPos());

        // The list is rebuilt, then the service goes: every player is released, and a call no longer
        // reaches it (a released player throws when used, as on a phone).
        List<MediaPlayer> players = new ArrayList<>(s.players);
        // Rebuilding and playing again makes new players, which are added to the ones captured
        // before.
        s.initArray();
        s.addArrayList(a, "a.m4a", "0:30", "1", "Alice", "2024-01-02", "");
        s.moveMP3(0);
        players.addAll(s.players);
        // EMULATE makes an invalid call on this player throw, so any use after destroy fails the
        // test.
        shadowOf(s.mediaPlayer).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        controller.destroy();
        // Every player, old and new, must reach the END state.
        players.forEach(p -> assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState()));
        // A ringing call after destroy must not reach the released player.
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
    }

    @Test
    public void singlePlaysTheFileItIsGivenAndCallsBeforeOrAfterLeaveItBe() {
        String a = media("one.m4a");
        ServiceController<MP3ServiceSingle> controller = Robolectric.buildService(MP3ServiceSingle.class);
        MP3ServiceSingle s = ((MP3ServiceSingle.LocalBinder) controller.create().get().onBind(new Intent())).getService();
        // A call before anything is loaded, and one after the service is gone, leave it be.
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Single's fields come in a different order; the title is taken from the fifth argument.
        s.addArrayList(a, "one.m4a", "", "2024-01-02", "Alice", "10:30", "");
        assertEquals("Alice", s.title);
        // Playback is requested before loading, so initSetMP3 starts playing as soon as the file
        // is ready.
        s.setIsPlay(true);
        s.initSetMP3();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(a), playing(s.player));
        // From here an invalid call on the player throws, so the call state change after destroy
        // must leave it untouched.
        shadowOf(s.player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        controller.destroy();
        phone().setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
    }
}
