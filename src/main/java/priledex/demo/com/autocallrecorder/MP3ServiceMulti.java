/*
 * Plays a list of recordings as a started and bound service. initArray creates parallel lists, and
 * addArrayList fills them one entry at a time, giving each entry its own MediaPlayer. startMP3
 * moves currentIndex by a relative offset, wraps it around the list, and prepares that entry's
 * player. Start intents with type 1, 2 or 3 resume, go back or skip forward. Headset unplugging
 * pauses playback, and every call-state change rewinds the current track. onDestroy saves the
 * index and position under the keys "listSeq" and "CurrentPosition", and initSetMP3 reads them
 * back. Clients reach the instance through LocalBinder.
 */
package priledex.demo.com.autocallrecorder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MP3ServiceMulti extends Service {

    /**
     * One of the parallel per-entry lists. A given index refers to the same recording in every
     * list except titles.
     */
    public List<String> fullPaths;
    /**
     * Gets a value only when the subtitle, name or file name is non-empty. Its positions line up
     * with the other lists only when every entry supplies one of them.
     */
    public List<String> titles;
    public List<String> fileNames;
    public List<String> callTypes;
    public List<String> dates;
    public List<String> names;
    public List<String> subtitles;
    public List<String> times;
    /**
     * Holds one player per entry. mediaPlayer always points at one of these once a track has
     * loaded.
     */
    public List<MediaPlayer> players;
    /**
     * startMP3 increments this on each failed load and nothing resets it. Once it reaches 100 in
     * the service's lifetime, failures stop skipping ahead.
     */
    public int errorCount = 0;
    public float intensity = 0;
    public MediaPlayer mediaPlayer;
    public boolean isPlaying = false;
    public EarReceiver earReceiver;

    //현재 실행중인 미디어 위치
    public int currentIndex = 0;
    public MyDBHelper dbHelper;
    /**
     * The target gain that setLoudLevel passes to LoudnessEnhancer.setTargetGain, which takes
     * millibels.
     */
    public int loudGain = 0;
    public LoudnessEnhancer loudnessEnhancer;
    public TelephonyManager telephonyManager;

    public final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posts the player notification as soon as the service is created.
        NoticeCont();
        dbHelper = new MyDBHelper(MP3ServiceMulti.this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        earReceiver = new EarReceiver();
        earReceiver.setRestart(true);
        registerReceiver(earReceiver, intentFilter);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registers phoneListener for call-state changes. onDestroy removes it with LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Reposts the notification on every start request.
        NoticeCont();
        // A null intent adds nothing. START_REDELIVER_INTENT asks the system to redeliver the last
        // intent if the process is killed.
        if (intent == null) {
            return START_REDELIVER_INTENT;
        }

        // intent : service type
        int type = intent.getIntExtra("type", -1);
        // An offset of 0 resumes an already loaded player when isPlaying is true. If no player is
        // loaded yet, it loads the current entry.
        if (type == 1) {
            startMP3(0, 0, false);

        }

        if (type == 2) {
            // Goes back a track, or rewinds the current one, depending on how far playback has
            // advanced.
            beforePlay();
        }

        if (type == 3) {
            NextPlay();
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The index and position are saved before the player is stopped and released, because
        // afterwards the position can no longer be read.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        dbHelper.putKeyData(db, "listSeq", currentIndex + "");
        if (mediaPlayer != null) {
            // A position of 0 is not written, so the previously saved position stays in the
            // database.
            if(mediaPlayer.getCurrentPosition() != 0) {
                dbHelper.putKeyData(db, "CurrentPosition", mediaPlayer.getCurrentPosition() + "");
            }
        }
        db.close();
        isPlaying = false;

        /**
         * 서비스가 종료될 때 실행
         */
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Releases every per-entry player, including the one mediaPlayer refers to.
        releasePlayers();
        if (earReceiver != null) {
            unregisterReceiver(earReceiver);
        }
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the player notification posted with id 3.
        notificationManager.cancelAll();
    }

    /**
     * Cancels every notification of this app first, then builds and posts a player notification
     * and sets Common.nbar to 1.
     */
    public void NoticeCont() {
        Context mContext = getApplicationContext();
        Intent notificationIntent = new Intent(mContext, RecordingsActivity.class);
        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("AutoCallRecorder", "AutoCallRecorder", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(mContext, "AutoCallRecorder");
            builder.setSmallIcon(R.drawable.ic_play_circle1);
        } else {
            builder = new NotificationCompat.Builder(mContext, null);
            builder.setSmallIcon(R.drawable.ic_launcher);
        }
        // Overrides the icon chosen in either branch, so the small icon is always ic_play_circle1.
        builder.setSmallIcon(R.drawable.ic_play_circle1);

        builder.setTicker("Call Recording Player");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText("Call Recording Player");
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        notificationManager.notify(3, builder.build());

        Common.nbar = 1;
    }

    /**
     * Ringing, off-hook and idle all rewind the current track to 0. seekTo restarts playback when
     * isPlaying is still true, so after a call the recording plays again from its start.
     */
    public PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK: // 수신, 발신 중일 때
                case TelephonyManager.CALL_STATE_IDLE:    // 전화가 끝났을 때
                    seekTo(0);
                    break;
            }
        }
    };

    /**
     * Bound clients in the same process get the service object directly and call its public
     * methods.
     */
    public class LocalBinder extends Binder {
        public MP3ServiceMulti getService() {
            return MP3ServiceMulti.this;
        }
    }

    /**
     * In ACTION_HEADSET_PLUG, a "state" of 0 means unplugged. isPlaying is cleared before pausing,
     * so a later seekTo or resume does not start the audio again on its own.
     */
    public class EarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    if (isPlaying) {
                        isPlaying = false;
                        pause();
                    }
                }

            }
        }

        public void setRestart(boolean restart) {
        }
    }

    public String getCallType(int pos) {
        return callTypes.get(pos);
    }

    public CharSequence getDetail(int pos) {
        // Joins the date and time with three spaces. For example, "d" and "t" give "d   t".
        return dates.get(pos) + "   " + times.get(pos);
    }

    public String getFileNmlist(int pos) {
        return fileNames.get(pos);
    }

    /**
     * Returns 0 when nothing is loaded. Otherwise it returns the current player's position in
     * milliseconds.
     */
    public int getPos() {
        int position = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
        }
        return position;
    }


    public String getFullPath(int pos) {
        return fullPaths.get(pos);
    }

    public List<String> getArrListTitle() {
        // Returns the list itself, so any change a caller makes is seen by the service.
        return titles;
    }

    public boolean getIsPlay() {
        return isPlaying;
    }

    public void setIsPlay(boolean ifPlay) {
        this.isPlaying = ifPlay;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases any earlier enhancer, then attaches a new one to the audio session of the player
     * loaded at call time. Because each entry has its own player, switching tracks leaves the
     * enhancer on the old session until this is called again. NoClassDefFoundError is caught for
     * platforms that lack LoudnessEnhancer.
     */
    public void setLoudLevel() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        try {
            if (mediaPlayer != null) {
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.release();
                }
                loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
                loudnessEnhancer.setEnabled(true);
                loudnessEnhancer.setTargetGain(loudGain);
            }
        } catch (Exception e) {
            Log.d("IllegalArgument", e.toString());
        } catch (NoClassDefFoundError e) {
            Log.d("NoClassDefFoundError", e.toString());
        }
    }

    public void setLoudEnabled(boolean enabled) {
        if (loudnessEnhancer != null) {
            loudnessEnhancer.setEnabled(enabled);
        }
    }

    /**
     * Before 10000 ms it moves to the previous entry, and from 10000 ms on it rewinds the current
     * entry instead. For example, at 4 s it loads the previous recording, while at 25 s it
     * restarts the same one. It does nothing when no player is loaded.
     */
    public void beforePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.getCurrentPosition() < 10000) {
                    startMP3(-1, 0, false);
                } else {
                    mediaPlayer.seekTo(0);
                    if (isPlaying) {
                        mediaPlayer.start();
                    }
                }
            }
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Advances by one. From the last entry, startMP3 wraps this to index 0.
     */
    public void NextPlay() {
        startMP3(1, 0, false);
    }

    /**
     * Releases every player of the list; the list itself stays.
     */
    public void releasePlayers() {
        if (players != null) {
            for (MediaPlayer player : players) {
                player.release();
            }
        }
    }

    /**
     * Must run before addArrayList, whose lists are otherwise null. Dropping mediaPlayer makes the
     * next startMP3 load a file instead of resuming. currentIndex is left as it was.
     */
    public void initArray() {
        releasePlayers();
        mediaPlayer = null;
        titles = new ArrayList<>();
        fileNames = new ArrayList<>();
        fullPaths = new ArrayList<>();
        players = new ArrayList<>();
        times = new ArrayList<>();
        callTypes = new ArrayList<>();
        dates = new ArrayList<>();
        names = new ArrayList<>();
        subtitles = new ArrayList<>();
    }

    /**
     * Appends one entry to each parallel list along with a fresh, unprepared player. The title
     * prefers the subtitle, then the name, then the file name. The three checked arguments must
     * not be null, because equals is called on them.
     */
    public void addArrayList(String fullpath_, String filenm_, String time_, String callType_, String name_, String date_, String subtitle_) {
        fullPaths.add(fullpath_);
        if (!subtitle_.equals("")) {
            titles.add(subtitle_);
        } else if (!name_.equals("")) {
            titles.add(name_);
        } else if (!filenm_.equals("")) {
            titles.add(filenm_);
        }
        times.add(time_);
        fileNames.add(filenm_);
        callTypes.add(callType_);
        dates.add(date_);
        names.add(name_);
        subtitles.add(subtitle_);
        players.add(new MediaPlayer());
    }

    /**
     * Runs only while nothing is playing, and only when both saved keys are present.
     */
    public void initSetMP3() {
        if (!isPlaying) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String posRes = dbHelper.getKeyData(db, "listSeq");
            String seekPos = dbHelper.getKeyData(db, "CurrentPosition");
            if (posRes != null && !posRes.equals("")) {
                int pos = Integer.parseInt(posRes);
                if (seekPos != null && !seekPos.equals("")) {
                    int nseek = Integer.parseInt(seekPos);
                    // startMP3 adds its offset to currentIndex, so zeroing it first turns the
                    // saved value into an absolute index. For example, saved values 3 and 42000
                    // load entry 3 at 42 s. A saved index of 0 with a player already loaded
                    // returns early without seeking.
                    currentIndex = 0;
                    startMP3(pos, nseek, false);
                }
            }
            db.close();
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            if (isPlaying) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Zeroing currentIndex makes pos absolute. With reopen set and isPlaying true, the entry
     * always reloads and starts, even when it is already current.
     */
    public void moveMP3(int pos) {
        currentIndex = 0;
        isPlaying = true;
        startMP3(pos, 0, true);
    }

    public void startMP3(int num, int nseek, boolean reopen) {
        // The offset is applied before the empty-list checks.
        currentIndex += num;
        if (fullPaths == null) {
            return;
        }
        if (fullPaths.size() == 0) {
            return;
        }
        // Wraps only once. With 5 entries, 4 + 1 gives 0 and 0 - 1 gives 4, but 0 + 12 gives 0
        // rather than 2.
        if (currentIndex >= fullPaths.size()) {
            currentIndex = 0;
        } else if (currentIndex < 0) {
            currentIndex = (fullPaths.size() - 1);
        }
	        /*
	         * 미디어 플레이어가 실행중이면 중지후 리셋한다.
	         */
        if (num == 0) {
            // An offset of 0 on a loaded player without reopen never reloads. It resumes when
            // isPlaying is true and otherwise does nothing.
            if (mediaPlayer != null && !reopen) {
                if (!isPlaying)
                    return;
                else {
                    mediaPlayer.start();
                    return;
                }
            }
        }
        if (mediaPlayer != null) {
            // Resets the outgoing player back to idle, so it can accept a data source again when
            // its entry is revisited.
            mediaPlayer.reset();
        }

        String musicPath = fullPaths.get(currentIndex);
        try {
		    /*
			 * 미디어 플레이어에 음악 파일 재생
			 */

            mediaPlayer = players.get(currentIndex);
            mediaPlayer.setDataSource(musicPath);

	            /*
	             * 미디어 플레이어 준비
	             */
            mediaPlayer.prepare();
            mediaPlayer.seekTo(nseek);
            if (isPlaying) {
                mediaPlayer.start();
            }
        } catch (IllegalArgumentException e) {
            // Skipping ahead calls startMP3 again recursively. The cap of 100 bounds the recursion
            // when every file fails.
            errorCount++;
            // 오류가 100회 미만이면 다음 파일을 시도한다
            if (errorCount < 100)
                NextPlay();
            e.printStackTrace();
        } catch (SecurityException e) {
            errorCount++;
            if (errorCount < 100)
                NextPlay();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            errorCount++;
            if (errorCount < 100)
                NextPlay();
            e.printStackTrace();
        } catch (IOException e) {
            errorCount++;
            if (errorCount < 100)
                NextPlay();
            e.printStackTrace();
        }
    }
}
