/*
 * Records a phone call to an M4A file under the external storage root and logs it in the local
 * database. onStartCommand takes the number, name and type from the start intent and probes which
 * call audio source can record. It then creates a temporary file in the All Calls folder, starts a
 * MediaRecorder after a short delay and registers a call-state listener built with this service.
 * recordStop ends that recorder, renames the file to include the number and type, looks up the
 * contact name, inserts a row and stops the service. Both steps share the recorder, folder,
 * audioFile, fileBaseName, call fields and lastCallTime, so recordStop relies on onStartCommand
 * having set them.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.CallStateListener;

import priledex.demo.com.autocallrecorder.model.CalllistModel;

public class ServiceCall extends Service {

    public static int sId = 1;
    /**
     * The recorder of the current call, or null when none is held; onStartCommand, recordStop,
     * discardRecording and onDestroy each release it and set it back to null.
     */
    public MediaRecorder recorder;
    public String callType = "";
    public String callNum = "";    //Incoming number
    public String callName = "";    //Contact name
    /**
     * Timestamp prefix from todayDateyyyyMMddHHmmssms; recordStop appends the number and type to
     * this field in place.
     */
    public String fileBaseName = "";
    public File audioFile = null;
    /**
     * Reassigned three times in onStartCommand and left at the All Calls folder, which is where
     * the temp file is made and where recordStop places the renamed file.
     */
    public File folder = null;
    public TelephonyManager telephonyManager;
    /**
     * Epoch milliseconds of the moment the file name was made, set by todayDateyyyyMMddHHmmssms
     * and stored as the CallDate column.
     */
    public long lastCallTime = 0;

    /**
     * Reads the newest call log row, the same way as the receiver does.
     */
    public static CalllistModel getLastCallDetails(Context context) {
        return ReceiverCall.getLastCallDetails(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With nbar 1, NoticeCont calls startForeground on API level O and later, so the service
        // is in the foreground from creation.
        NoticeCont(getResources().getString(R.string.s111), 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through start
        // requests.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (telephonyManager != null) {
            // LISTEN_NONE unregisters the listener added in onStartCommand, so it stops receiving
            // call state changes once the service ends.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (recorder != null) {
            // The recorder is freed here without the stop, rename and insert steps of recordStop.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Created with this service as its argument, registered for LISTEN_CALL_STATE at the end of
     * onStartCommand and removed in onDestroy.
     */
    public PhoneStateListener phoneStateListener = new CallStateListener(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // Notification channels exist only from API level O; NoticeCont creates the same id again,
        // so both calls refer to one channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("callrecord_channel", "Media playback", NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("Media playback controls");
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(mChannel);
        }

        //Start notification
        NoticeCont(getResources().getString(R.string.s111), 1);

        if (intent != null) {
            // The number and name are read from the intent only while no number is held, so a
            // later start keeps the first number. callType is overwritten by every non-null intent
            // and becomes null if that extra is absent.
            if ((callNum == null || callNum.equals("")) ) {
                callNum = intent.getStringExtra("CallNum");
                callName = intent.getStringExtra("CallNm");

                Log.e("TAG", "without permission number" + intent.getStringExtra("number"));
            }

            Log.e("TAG", "without permission number" + intent.getStringExtra("number"));
            callType = intent.getStringExtra("CallType");
        }

        // A recorder left from an earlier start is stopped and released before a new one is made.
        // If it never started, stop throws and it is only released.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception ex) {
                recorder.release();
                recorder = null;
            }
        }

        String state = android.os.Environment.getExternalStorageState();
        String storageRoot = "";
        String appFolderPath = "/" + Common.newAppFolderName + "/";
        String allCallsPath = "/" + Common.newAppFolderName + "/All Calls/";
        String favCallsPath = "/" + Common.newAppFolderName + "/Fav Calls/";

        // Without mounted external storage the root becomes the relative name "unmounted", so the
        // folders below are built on a relative path.
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storageRoot = "unmounted";
        }


        // mkdir creates only the last path element, so the app folder is made here before its Fav
        // Calls and All Calls subfolders below.
        folder = new File(storageRoot, appFolderPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        int voiceCallOk = 0; // VOICE_CALL
        int voiceCommunicationOk = 0; // VOICE_COMMUNICATION
        int camcorderOk = 0; // CAMCORDER

        // Probes run in order and stop at the first success: VOICE_COMMUNICATION is tried only if
        // VOICE_CALL failed, and CAMCORDER only if both failed. Each probe records for about 400
        // ms, so three probes add roughly 1.2 s before recording starts.
        voiceCallOk = canUseAudioSource(folder, MediaRecorder.AudioSource.VOICE_CALL);
        if (voiceCallOk == 0) {
            voiceCommunicationOk = canUseAudioSource(folder, MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        }
        if (voiceCallOk == 0 && voiceCommunicationOk == 0) {
            camcorderOk = canUseAudioSource(folder, MediaRecorder.AudioSource.CAMCORDER);
        }

        folder = new File(storageRoot, favCallsPath);
        if (!folder.exists()) {
            folder.mkdir();
        }

        folder = new File(storageRoot, allCallsPath);
        if (!folder.exists()) {
            folder.mkdir();
        }

        // For hour 9, minute 5 and second 7 the time part is "090507", giving a name of the form
        // yyyyMMdd_090507; the call also sets lastCallTime.
        fileBaseName = "" + todayDateyyyyMMddHHmmssms();

        CalllistModel lastCall = getLastCallDetails(this.getApplicationContext());

        try {
            // createTempFile inserts generated characters between prefix and suffix, which is why
            // recordStop later renames the file to a name built from fileBaseName alone.
            audioFile = File.createTempFile(fileBaseName, Common.patternM4AStr, folder);
        } catch (IOException e) {
            // Nothing can be recorded without the file.
            e.printStackTrace();
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        recorder = new MediaRecorder();
        recorder.reset();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Puts audio into call mode, turns the speaker on and raises the voice-call stream to its
        // maximum, with flags 0 so no volume UI is shown; recordStop sets the mode back to
        // MODE_NORMAL.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

        // Pick the first audio source that passed the probe, falling back to the microphone
        if (voiceCallOk !=0 ) {
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
        }
        else if (voiceCommunicationOk == 0){
            if (camcorderOk == 0) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            else {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
        }
        else {
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        }

        // MediaRecorder needs the source set before the output format, and the format set before
        // the encoder and file, all before prepare.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        recorder.setOutputFile(audioFile.getAbsolutePath());

        try {
            recorder.prepare();

            try {
                // Recording starts about 1.5 s after prepare; an interrupt only cuts the wait
                // short.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            recorder.start();

        } catch (IllegalStateException e) {
            Log.e("TAG", "error " + e.getMessage());
            Log.e("TAG", "error " + "error : " + e.getMessage());

            Toast.makeText(getApplicationContext(), "error : " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IOException e) {
            // The recorder cannot run: no row is stored for its empty file.
            e.printStackTrace();
            discardRecording();
            return Service.START_NOT_STICKY;
        }


        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if
        // its process is killed.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Releases a recorder that gives no valid recording, deletes its file and stops the service.
     */
    public void discardRecording() {
        recorder.release();
        recorder = null;
        // The file is deleted only after release, once the recorder no longer writes to it.
        audioFile.delete();
        stopSelf();
    }

    /**
     * When a recorder exists, this ends the recording, renames the file, inserts a row and stops
     * the service; if the recording cannot be ended, its file is deleted and no row is stored.
     * Otherwise it only resets the audio mode.
     */
    public void recordStop() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The audio mode is reset first, even when no recorder exists.
        audioManager.setMode(AudioManager.MODE_NORMAL);

        if (recorder != null) {

            try {
                // Stopping waits about 1.3 s, so audio from that interval is also kept in the
                // file.
                Thread.sleep(1300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                // If stop throws, the field stays non-null after the catch blocks, and the check
                // below uses that to detect the failure; MediaRecorder.stop throws a
                // RuntimeException when no valid audio was captured.
                recorder.stop();
                recorder.release();

                recorder = null;
            } catch (IllegalStateException e) {
                Log.e("TAG", "error " + e.getMessage());
                Log.e("TAG", "error " + "error : " + e.getMessage());

                Toast.makeText(getApplicationContext(), "error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The stop failed, so the file holds no valid recording: release it and store no row.
            if (recorder != null) {
                discardRecording();
                return;
            }


            // After this default callNum is never empty, so the number part is always appended.
            // Example: callNum "5551234" and callType "X" turn base B into B_5551234_X_ before the
            // suffix.
            if (callNum == null || callNum.equals("")) {
                callNum = "NoCallNum";
            }
            if (callNum != null && !callNum.equals("")) {
                fileBaseName += "_" + callNum;
            }
            if (callType != null && !callType.equals("")) {
                fileBaseName += "_" + callType + "_";
            }

            File newFile = new File(folder, fileBaseName + Common.patternM4AStr);

            if (audioFile.exists() == true) {
                audioFile.renameTo(newFile);
            }

            callName = "";

            // The row is written through MyDBHelper's writable database, and the connection is
            // closed after the single insert.
            MyDBHelper dbHelper= new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            if (!(callNum == null || callNum.equals(""))) {
                ContentResolver cr = getContentResolver();
                Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                                ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER},
                        "replace( " + ContactsContract.CommonDataKinds.Phone.NUMBER + " , '-', '') " + " = ?", new String[]{callNum}, null);

                while (cur.moveToNext()) {
                }
                cur.close();
            }

            Log.e("TAG", "call name "+callName +"Call number"+ callNum + " method"+getContactName(callNum, getApplicationContext()));
            // The stored name comes from a PhoneLookup query on callNum, replacing any name taken
            // from the intent.
            callName = getContactName(callNum, getApplicationContext());
            // CallDate is lastCallTime as a decimal string, and String.valueOf turns a null
            // callType into the text "null"; importYN starts as 'N' and memo as empty.
            db.execSQL("insert into AutoCallRecoderList  (CallType , CallDate, CallNum , CallNm , path , importYN  , memo)  values  ( ? , ?  , ?  , ?  , ?  , 'N'  , '' );",
                    new Object[]{String.valueOf(callType), String.valueOf(lastCallTime), callNum, callName, newFile.getAbsolutePath()});
            db.close();

            // nbar 2 posts the finished notice through notify with id 2 rather than
            // startForeground.
            NoticeCont(getResources().getString(R.string.s222), 2);

            stopService(new Intent(ServiceCall.this, ServiceCall.class));
            stopSelf();
        }
    }

    public String getContactName(String phoneNumber, Context context) {
        // Uri.encode escapes the number so characters such as + or spaces stay inside one path
        // segment of the lookup URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        String contactName = "";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            // Only the first matching contact's name is used.
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }

        // A null cursor or no match gives "Unknown".
        if (contactName.isEmpty()) {contactName = "Unknown";}
        return contactName;
    }

    /**
     * Tests audioSource by recording for about 200 ms into filepath/temp. Returns 1 only if
     * setup, start and stop all succeed; any exception gives 0.
     */
    public final int canUseAudioSource(File filepath, int audioSource) {
        Log.e("TAG","checkVC "+filepath+" i "+audioSource) ;
        // Initialise with filepath to temporary file
        String file = String.valueOf(filepath);
        File tempFile = new File(file + "/temp");

        // A separate local recorder is used, so the probe never touches the recorder field.
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setOutputFile(tempFile.getAbsolutePath());
            recorder.prepare();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recorder.start();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recorder.stop();
            recorder.reset();
            recorder.release();
            return 1;
        } catch (Exception e) {

            e.printStackTrace();
            // reset and release also run on failure, so a failed probe does not keep the recorder
            // allocated.
            recorder.reset();
            recorder.release();
            return 0;
        }
    }

    public String todayDateyyyyMMddHHmmssms(){
        // The date part and the time part come from two reads of the clock, a Date and a
        // GregorianCalendar, both in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String sdate = dateFormat.format(date);

        GregorianCalendar Cal = new GregorianCalendar();
        int hour = Cal.get(Calendar.HOUR_OF_DAY);
        int minute = Cal.get(Calendar.MINUTE);
        int second = Cal.get(Calendar.SECOND);
        int milli = Cal.get(Calendar.MILLISECOND);

        String shour, sminute,ssecond,sTime;

        shour = hour + "";
        sminute = minute + "";
        ssecond = second + "";

        // Single-digit values are zero-padded, so hours, minutes and seconds each take two digits.
        if (hour < 10) {
            shour = "0" + shour;
        }
        if (minute < 10) {
            sminute = "0" + sminute;
        }
        if (second < 10) {
            ssecond = "0" + ssecond;
        }

        sTime = sdate+"_"+shour+""+sminute+""+ssecond;

        lastCallTime = date.getTime();

        return sTime;
    }

    public void NoticeCont(String content,int nbar) {

        Intent contentIntent = new Intent(getApplicationContext(), RecordingsActivity.class);
        // nbar 3 links the notification to this app's system settings page instead of
        // RecordingsActivity.
        if (nbar == 3) {
            contentIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        }
        contentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Every notice uses request code 0, so FLAG_UPDATE_CURRENT updates any earlier pending
        // intent, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, contentIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notices posted by this app are removed before the new one is posted.
        notificationService.cancelAll();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("callrecord_channel", "AutoCallRecorder", NotificationManager.IMPORTANCE_LOW);
            notificationService.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API level O the builder gets no channel, since channels do not exist there.
            builder = new NotificationCompat.Builder(getApplicationContext(), null);
            builder.setSmallIcon(R.drawable.ic_launcher);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), "callrecord_channel");
            builder.setSmallIcon(R.drawable.ic_fiber_smart_record_black_24dp);
        }

        // This icon is set after the branch, so it is the one used on every API level.
        builder.setSmallIcon(R.drawable.ic_fiber_smart_record_black_24dp);
        builder.setTicker(content);

        builder.setWhen(System.currentTimeMillis());
        String title = getResources().getString(R.string.app_name);

        // nbar 3 or higher switches to the error title and expands long text with BigTextStyle.
        if (nbar >= 3) {
            title = getResources().getString(R.string.ErrorTitle);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }

        builder.setContentTitle(title);
        builder.setChannelId("callrecord_channel");
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);

        builder.setAutoCancel(false);

        // Common.nbar is set to 1 whatever nbar was passed.
        Common.nbar = 1;

        // Only nbar 1 on API level O and later calls startForeground with id 16; every other case
        // posts with notify id 2, so those notices replace each other.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && nbar == 1) {
            startForeground(16, builder.build());
        } else {
            notificationService.notify(2, builder.build());
        }
    }
}
