/*
 * Plays one recording as a started and bound service. addArrayList sets filePath and the title and
 * creates pendingPlayer. initSetMP3 then discards the old player and calls startMP3, which loads
 * pendingPlayer from filePath. startMP3 also resumes a loaded player and swaps the play and pause
 * image on Memo.mThis when that screen exists. Incoming or active calls pause playback without
 * clearing isPlaying, while headset unplugging clears it and pauses.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.IOException;

public class MP3ServiceSingle extends Service {
	
	/**
	 * Holds per-entry data set by addArrayList. Only filePath and title receive values here.
	 */
	public String caption;
	public String title;
	public String filePath;
	public int errorCount = 0;
    public MediaPlayer player;
    /**
     * Created fresh for each file by addArrayList. startMP3 makes it the active player when it
     * loads a file.
     */
    public MediaPlayer pendingPlayer;
    public boolean isPlaying = false;
    public EarReceiver earReceiver = null;
    public TelephonyManager telephonyManager;

    public final IBinder binder = new LocalBinder();

	@Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

	@Override
    public void onCreate() {
        super.onCreate();
        MyDBHelper dbHelper = new MyDBHelper(MP3ServiceSingle.this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		if(earReceiver!=null)
			unregisterReceiver(earReceiver);
		earReceiver=new EarReceiver();
		earReceiver.setRestart(true);
		registerReceiver(earReceiver, intentFilter);
		AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent == null) {
			return START_REDELIVER_INTENT;
		}
		
		// intent : service type
		int type=intent.getIntExtra("type", -1);
		 // Only type 1 does anything. It resumes a loaded player or loads the file.
		 if (type ==1)
			 	startMP3(0, false);
			
			return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
		// Cleared first, so no listener callback can start playback during teardown.
		isPlaying =false;
	    /**
	     * 서비스가 종료될 때 실행
	     */
		if(player != null) {
			player.stop();
			player.release();
		}
	    unregisterReceiver(earReceiver);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}
	
	/* =========================================================================
	 * phoneStateListener:전화 상태 변화 관찰 리스너
	 * =========================================================================
	 */
	public PhoneStateListener phoneListener=new PhoneStateListener(){
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch(state){
			case TelephonyManager.CALL_STATE_RINGING:
				pause();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: // 수신, 발신 중일 때
				pause();
				break;
			}
		}
	};

    public class LocalBinder extends Binder {
        public MP3ServiceSingle getService() {
            return MP3ServiceSingle.this;
        }
    }
    
    /**
     * A "state" of 0 means unplugged. isPlaying is cleared so that later calls do not restart the
     * audio.
     */
    public class EarReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
				int state= intent.getIntExtra("state", -1);
				if(state==0){
					/*
					 * 이어폰을 뽑았때 재생중이면 중지한다.
					 */
					if(isPlaying){
						isPlaying =false;
						pause();
					}
				}	
				
			}
		}
		
		public void setRestart(boolean isRestart){
		}
	}

	public boolean getIsPlay(){
		return isPlaying;
	}
	
	public void setIsPlay(boolean ifPlay){
		this.isPlaying =ifPlay;
	}
	
	/**
	 * Returns 0 when no player exists. Otherwise it returns the position in milliseconds.
	 */
	public int getPos(){
		int position =0;
		if (player != null)
			position =player.getCurrentPosition();
		return position;
	}

	public void pause(){
		if(player != null)
			player.pause();
	}
	
	public void seekTo(int position){
		if(player != null) {
			player.seekTo(position);
			if(isPlaying)
				player.start();
        }
	}

	/**
	 * Does nothing without a file. With a loaded player and no reopen, it resumes only while
	 * isPlaying is true and shows the pause image.
	 */
	public void startMP3(int position, boolean reopen) {
		if(filePath == null){
			return;
		}

		if(player != null && !reopen){
			if (isPlaying) {
				player.start();
				// Memo.mThis is null when that screen is not present, so the image update is
				// skipped.
				Memo instance = Memo.mThis;
				if (instance != null) {
					instance.playImage.setImageDrawable(getResources().getDrawable(R.drawable.pause));//재생
				}
			}
			else
				return;
		}else {
			// Resets the old player to idle before pendingPlayer replaces it.
			if (player != null)
				player.reset();

			try {

				// A failed load only increments errorCount, and there is no retry or skip.
				player = pendingPlayer;
				player.setDataSource(filePath);
				player.prepare();

			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
				errorCount++;
			} catch (SecurityException se) {
				se.printStackTrace();
				errorCount++;
			} catch (IllegalStateException ie) {
				ie.printStackTrace();
				errorCount++;
			} catch (IOException ioe) {
				ioe.printStackTrace();
				errorCount++;
			}

			// This listener starts playback on a prepared callback only while isPlaying is true.
			player.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (isPlaying) {
						player.start();
					}
				}
			});

			// When the file ends, the Memo screen's image goes back to play. isPlaying is left
			// unchanged.
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					Memo instance = Memo.mThis;
					if(instance != null) {
						instance.playImage.setImageDrawable(getResources().getDrawable(R.drawable.play));
					}
				}
			});
		}
	}
    
    /**
     * Releases the old player unless it is the pending one, which is about to be reused. Setting
     * player to null sends startMP3 down its load branch.
     */
    public void initSetMP3(){
    	if (player != null) {
    		player.pause();
    		if (player != pendingPlayer)
    			player.release();
    	}
    	player =null;
    	startMP3(0, false);
    }

	/**
	 * Overwrites the single file. The title prefers memo, then name, then title, and if all three
	 * are empty the previous title stays.
	 */
	public void addArrayList(String filepath, String title, String subTitle, String date, String name, String dateTime, String memo) {
		filePath = filepath;
		if (!memo.equals("")) {
			this.title = memo;
		} else if (!name.equals("")) {
			this.title = name;
		} else if (!title.equals("")) {
			this.title = title;
		}
		pendingPlayer = new MediaPlayer();
	}
}
