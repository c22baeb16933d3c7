/*
 * Runs as a started service that copies the newest file from the device's built-in call-recording
 * folder into the app's "All Calls" folder under a new name, then adds a row for it to the
 * AutoCallRecoderList table. onStartCommand shows the foreground notification, stores the number
 * and direction passed as extras, and registers phoneStateListener for call-state changes.
 * recordStop then unregisters that listener, renames and copies the file, looks up a contact name
 * and inserts the row. The fields callNumber, callType and contactName carry values between these
 * steps, and NoticeCont swaps in a new notification at each stage.
 */
package priledex.demo.com.autocallrecorder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.CallStateListener;

public class ServiceCallModel extends Service {
	public TelephonyManager telephonyManager;
	public PhoneStateListener phoneStateListener;

	public static int sId=1;
	/**
	 * Milliseconds stored as CallDate in the table; recordStop sets it at insert time, not at the
	 * start of the call.
	 */
	public long callTimeMillis=0;
	/**
	 * callNumber lasts for the life of this instance: a later start command does not replace a
	 * non-empty number, recordStop fills it from the file name when empty, and it falls back to
	 * "NoCallNum".
	 */
	public String callType="",callNumber="",contactName="";
	public File lastRecordFile=null;
	public File recordDir=null;

	/**
	 * The listener is built here with this service, so it already exists when onStartCommand
	 * registers it.
	 */
	public ServiceCallModel() {
		phoneStateListener = new CallStateListener(this);
	}


	/**
	 * Types 1 and 2 use the app name as title; types 3 and 4 use the error title with expanded
	 * text. On API 26+, type 1 makes the service foreground under id 1, and every other call posts
	 * under id 2.
	 */
	public void NoticeCont(String content, int type) {
		/**
		 * Show notification
		 * type :  1 recording, 2 recording end, 3 Error, 4 Error
		 */
		Intent intent = new Intent(this.getApplicationContext(), RecordingsActivity.class);

		// Only type 3 sends the tap to the system App info screen for this package; type 4 shares
		// the error styling but still opens RecordingsActivity.
		if(  type==3){  // Error case Level-1
			/* App Info Move Start */
			intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS , Uri.fromParts("package", this.getPackageName(), null));
			/* App Info Move End */
		}
		intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
		PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, 0);
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Removes this app's earlier notifications, so each stage replaces the previous message.
		notificationManager.cancelAll();

		final NotificationCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_LOW;
			// Each call passes the same channel id, so later calls reuse the channel instead of
			// adding one.
			NotificationChannel notificationChannel = new NotificationChannel("AutoCallRecorder", "AutoCallRecorder", importance);
			notificationManager.createNotificationChannel(notificationChannel);
			builder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannel.getId());
			builder.setSmallIcon(R.drawable.ic_fiber_smart_record_black_24dp);
		}
		else{
			builder = new NotificationCompat.Builder(this.getApplicationContext(), null);
			builder.setSmallIcon(R.drawable.ic_launcher);
		}
		// This overrides the icon set in either branch, so older API levels also show this icon.
		builder.setSmallIcon(R.drawable.ic_fiber_smart_record_black_24dp);
		builder.setTicker(content);
		builder.setWhen(System.currentTimeMillis());
		String titleSt = getResources().getString(R.string.app_name);
		if(  type>=3 ){ titleSt = getResources().getString(R.string.ErrorTitle); builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content)); }
		builder.setContentTitle(titleSt);
		builder.setContentText(content);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(false);
		Common.nbar = 1;

		// For example, the end notice (type 2) is posted as id 2 even on API 26+, while the
		// recording notice goes through startForeground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && type==1 ){ startForeground(1, builder.build()); }
		else{	notificationManager.notify(2, builder.build()); }

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Posts the recording notice as soon as the service is created; onStartCommand posts it
		// again on every start.
		NoticeCont( getResources().getString(R.string.s111)  , 1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops call-state updates so the listener does not outlive the service.
		if (telephonyManager != null) { telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE); }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		NoticeCont( getResources().getString(R.string.s111)  , 1);

		if(intent!=null){
			// A number already held from an earlier start is kept; the extra is read only while
			// none is stored.
			if(  callNumber==null || callNumber.equals("")   ) {
				callNumber = intent.getStringExtra("CallNum");
			}
			// Unlike the number, the direction is overwritten on every start and becomes null if
			// the extra is missing.
			callType = intent.getStringExtra("CallType");
		}
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so the extras are read again.
		return START_REDELIVER_INTENT ;
	}


	/**
	 * Steps: unregister the listener, wait, find the device folder, make the app folders, pick the
	 * newest recording, build its new name, copy it, insert a row, then notify and stop. A missing
	 * folder or file stops the service with an error notice.
	 */
	public void recordStop()
	{

		/**
		 * Recording task stop and file move
		 */
		// The call is over: stop listening, so a later call's idle does not run this copy again.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		try {
			// Waits 1.5 s before scanning, so the recording of the call that just ended has time
			// to appear as the newest file.
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		String externalStorage = Environment.getExternalStorageState();
		String devicePath = "";
		String newAppFolder = "";
		String newAllCallsFolder = "";
		String newFavCallsFolder = "";
		// Build.MANUFACTURER chooses which DeviceList folder is scanned; any manufacturer without
		// the "LG" marker uses the default folder.
		devicePath = DeviceList.CallPathSamsung + "/";
		String myModel = Build.MANUFACTURER ;
		String myModel2 = Build.PRODUCT ;
		if( Build.MANUFACTURER.toUpperCase().indexOf("LG")>-1) {  devicePath = DeviceList.CallPathLG + "/";    } //LG Call
		newAppFolder = "/" + Common.newAppFolderName + "/";
		newAllCallsFolder = "/" + Common.newAppFolderName + "/All Calls/";
		newFavCallsFolder = "/" + Common.newAppFolderName + "/Fav Calls/";

		String storageRoot =  "unmounted" ;

		// If storage is not mounted, the root stays the literal "unmounted", the relative path
		// does not exist, and the error exit below runs.
		if (externalStorage.equals(Environment.MEDIA_MOUNTED)) { storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();	}

		recordDir = new File(storageRoot , devicePath);
		if (!recordDir.exists()) { //Not Found
			// NoticeCont level highest error
			NoticeCont( getResources().getString(R.string.ErrorModel001) , 4);
			//stop service
			stopService(new Intent( this, ServiceCallModel.class ));
			//stop this  service
			this.stopSelf();
			return;
		}
		// Create New APP Folder
		File newAppFolderSt = new File(storageRoot,  newAppFolder );
		// mkdir creates one level only, so the app folder must exist before its two subfolders are
		// made.
		if (!newAppFolderSt.exists()) { //Not Found
			newAppFolderSt.mkdir();
		}
		// Create Fav Calls Folder
		File newFavCallsFolderSt = new File(storageRoot,  newFavCallsFolder );
		if (!newFavCallsFolderSt.exists()) { //Not Found
			newFavCallsFolderSt.mkdir();
		}
		// Create All Calls Folder
		File newAllCallsFolderSt = new File(storageRoot,  newAllCallsFolder );
		if (!newAllCallsFolderSt.exists()) { //Not Found
			newAllCallsFolderSt.mkdir();
		}



		//Open DB
		MyDBHelper myHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		SQLiteDatabase myDB = myHelper.getWritableDatabase();

		/* 2. Find File */
		File arrFiles[] = Common.searchByFilefilterModelS(recordDir);
		if( arrFiles==null || arrFiles.length <=0) { //Not Found
			// NoticeCont level highest error
			NoticeCont( getResources().getString(R.string.ErrorModel001) , 4);
			myDB.close();
			//stop service
			stopService(new Intent( this , ServiceCallModel.class ));
			//stop this  service
			this.stopSelf();
			return;
		}
		else{
			/* 2. get Last Mod File */
			lastRecordFile = Common.getLastModifiedFile(arrFiles);
			String TmpFileName = lastRecordFile.getName().replaceAll( "CALL_", "");

			String TargetFilePathFull = "";
			String TargetFileFormat = "date_time_num_inout_name" + Common.patternM4AStr;


			// For "A_B_C_D.m4a" the parts are A, B, C and "D.m4a", and the third from the end, B,
			// is the number token. A name with fewer than three parts makes the index negative,
			// and the first part is used instead.
			String arrDateSplit[] = TmpFileName.split("_");
			String TargetFileNumTmp = "";
			try {
				TargetFileNumTmp = arrDateSplit[arrDateSplit.length - 3];
			} catch (Exception E) {
				TargetFileNumTmp = arrDateSplit[0];
			}
			// The extension is removed from the token, e.g. "X.m4a" becomes "X".
			TargetFileNumTmp = TargetFileNumTmp.replaceAll(Common.patternM4AStr, "");




			/*****************************************************************/
			/* Samsung */
			/*****************************************************************/
			if( Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG")>-1) {
				for (String mask : DeviceList.arrMask) {
					TargetFileNumTmp = TargetFileNumTmp.replaceAll(mask, "").trim();
				}
				if (callNumber == null || callNumber.equals("")) {
					callNumber = TargetFileNumTmp;
				}

				// Fills the "date_time_num_inout_name" template: num gets the stored number, inout
				// the direction, and name the file token. With final parts P and "Q.m4a", date
				// becomes "20"+P and time becomes Q.
				TargetFileFormat = TargetFileFormat.replace("num", callNumber);
				TargetFileFormat = TargetFileFormat.replace("inout", callType);
				TargetFileFormat = TargetFileFormat.replace("name", TargetFileNumTmp);

				if (arrDateSplit.length > 2) {
					TargetFileFormat = TargetFileFormat.replaceAll("date", "20" + arrDateSplit[arrDateSplit.length - 2]);
					TargetFileFormat = TargetFileFormat.replaceAll("time", arrDateSplit[arrDateSplit.length - 1].replaceAll(Common.patternAmrStr, "").replaceAll(Common.patternM4AStr, ""));
				} else {
					// With fewer than three parts there is no date in the name, so the current
					// yyyyMMdd_HHmmss stamp is used.
					TargetFileFormat = TargetFileFormat.replaceAll("date_time", todayDateyyyyMMddHHmmssms());
				}
				/* call by date : All ( SAMSUNG )  */
				TargetFilePathFull = lastRecordFile.getParent().replace(DeviceList.CallPathSamsung, "/" + Common.newAppFolderName + "/All Calls") + "/" + TargetFileFormat;
			}


			/*****************************************************************/
			/* LG */
			/*****************************************************************/
			if( Build.MANUFACTURER.toUpperCase().indexOf("LG")>-1) {


				if (callNumber == null || callNumber.equals("")) {
					callNumber = TargetFileNumTmp;
				}
				// This branch fills num from the file token rather than the stored number and adds
				// no "20" prefix to the date.
				TargetFileFormat = TargetFileFormat.replace("num", TargetFileNumTmp);
				TargetFileFormat = TargetFileFormat.replace("inout", callType);
				TargetFileFormat = TargetFileFormat.replace("name", TargetFileNumTmp);
				if (arrDateSplit.length > 2) {
					TargetFileFormat = TargetFileFormat.replaceAll("date", arrDateSplit[arrDateSplit.length - 2]);
					TargetFileFormat = TargetFileFormat.replaceAll("time", arrDateSplit[arrDateSplit.length - 1].replaceAll(Common.patternAmrStr, "").replaceAll(Common.patternM4AStr, ""));
				} else {
					TargetFileFormat = TargetFileFormat.replaceAll("date_time", todayDateyyyyMMddHHmmssms());
				}
				TargetFilePathFull = lastRecordFile.getParent().replace(DeviceList.CallPathLG, "/" + Common.newAppFolderName + "/All Calls") + "/" + TargetFileFormat;
			}


			// Defaults to the file token; a matching contact replaces it below.
			contactName = TargetFileNumTmp;
			File saveFile = new File( TargetFilePathFull );


			/* 3. File Copy */
			try {
				// A failed copy stores no row and stops the service.
				Common.fileCopy(lastRecordFile, saveFile);

			} catch (IOException e) {
				e.printStackTrace();
				Log.d("printStackTrace", e.toString());
				myDB.close();
				this.stopSelf();
				return;
			}


			/* 4. DB insert */
			if (callNumber == null || callNumber.equals("")) {
				callNumber = "NoCallNum";
			}


			if( callNumber!=null && !callNumber.equals("") ) {
				Cursor cursor;
				ContentResolver cr = this.getContentResolver();
				// Compares the stored number with contact numbers that have their hyphens removed.
				cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[]{
								ContactsContract.CommonDataKinds.Phone._ID,
								ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
								ContactsContract.CommonDataKinds.Phone.NUMBER
						}, "replace( " + ContactsContract.CommonDataKinds.Phone.NUMBER + " , '-', '') = ?", new String[]{ callNumber }, null);

				// If several contacts match, the last row's display name is kept.
				while (cursor.moveToNext()) { contactName = cursor.getString(1);  }
				cursor.close();
			}
			callTimeMillis = (new Date()).getTime();
			// Single quotes are doubled so values stay inside their SQL literals; f2 keeps the
			// source file name without "CALL_".
			String sql = "insert into AutoCallRecoderList" +
					"  (CallType , CallDate, CallNum , CallNm , path , importYN  , memo, f2) " +
					" " +
					" values  ( '" + String.valueOf(callType).replaceAll("'", "''") + "' , '" + callTimeMillis + "'  , '" + callNumber.replaceAll("'", "''") + "'" +
					"  , '" + contactName.replaceAll("'", "''") + "'  " +
					", '" + saveFile.getAbsolutePath().replaceAll("'", "''") + "'  " +
					", 'N'  " +
					", '' " +
					" , '" + TmpFileName.replaceAll("'", "''") + "'  " +
					" " +
					");  ";
			myDB.execSQL(sql);
			myDB.close();

			try {
				// A failure here is only logged, because the row is already inserted.
				Common.copyModelRecordList(this);
			}
			catch (Exception e) { Log.d("Exception==", e.toString());   }



			// Posts the completion notice under id 2 before the service stops itself.
			NoticeCont( getResources().getString(R.string.s222)  , 2);
			//stop service
			stopService(new Intent(this, ServiceCallModel.class ));
			//stop this  service
			this.stopSelf();

		}






	}


	//현재 날짜 yyyyMMddHHmmss를 스트링으로 반환해주는 매서드
	public String todayDateyyyyMMddHHmmssms(){

		// Builds a yyyyMMdd_HHmmss string, zero-padding hour, minute and second, e.g. 9 h 5 min 7
		// s gives "090507".
		SimpleDateFormat formatterYMD = new SimpleDateFormat ( "yyyyMMdd");
		Date currentTime = new Date (); // 현재 시간을 가져온다

		String newdate = formatterYMD.format( currentTime ); // 현재 시간을 yyyyMMdd로 변환해준다.
		/* 시간 */
		GregorianCalendar gc = new GregorianCalendar();
		int hour = gc.get(Calendar.HOUR_OF_DAY);
		int minute = gc.get(Calendar.MINUTE);
		int sec = gc.get(Calendar.SECOND);
		gc.get(Calendar.MILLISECOND);
		String strHour = hour +""; String strMinute = minute +"";String strSecond = sec +""; // 한 자리 일 때 0을 왼쪽에 붙이기 위해 String 타입으로 형변환
		if(hour<10) { strHour = "0"+hour; } //한 자리 일 때 0을 붙여준다
		if(minute<10) { strMinute = "0"+minute; }//한 자리 일 때 0을 붙여준다
		if(sec<10) { strSecond= "0"+sec; }//한 자리 일 때 0을 붙여준다
		String newtime = strHour+""+strMinute+""+strSecond;
		newdate = newdate +"_"+ newtime; // 년월일시간분초 14자리 숫자를 구성해냄

		// Also sets callTimeMillis, which recordStop later overwrites before the insert.
		callTimeMillis = currentTime.getTime();

		return newdate;
	}


}
