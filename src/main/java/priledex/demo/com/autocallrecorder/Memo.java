/*
 * Shows and edits the details of one call recording. onCreate takes the file path from the
 * launching intent and looks up its stored row in the list table. Any fields the row lacks are
 * filled from the underscore-separated parts of the file name and a contacts lookup, and the
 * result is shown in the views. Save renames the file if the phone number was edited, then writes
 * the memo and rename flag back to the row. Playback goes through a bound MP3ServiceSingle. The
 * activity keeps itself in the static mThis and its helper in the static dbHelper.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.DeleteClickListener;
import unnamed.CancelClickListener;
import unnamed.DoneClickListener;

public class Memo extends Activity implements View.OnClickListener {

	/**
	 * Recreated on every onCreate; static so other code can reach it through Memo.
	 */
	public static MyDBHelper dbHelper = null;
	public EditText memoEdit, telNumEdit;
	public TextView fileNameText, callNameText, callDateText, callTypeText, originFileNameText;
	public ImageButton deleteButton, saveButton, cancelButton, telNumButton, callButton, shareButton;
	public LinearLayout telNumLayout, originFileNameLayout;
	public Button noCallNumButton;
	/**
	 * Set to "Y" once the number in the file name has been changed by hand. It is read from column
	 * f1, written back on save, and while "Y" the number field stays editable.
	 */
	public String renameFlag = "N";

	public static Memo mThis;
	public InputMethodManager inputMethodManager;

	public Drawable inDrawable, outDrawable;
	public ImageView inOutImage;


	public ImageView playImage; // 재생아이콘
	public TextView artText, titleText, timeText1,timeText2;
	public SeekBar seekBar;

	/**
	 * Comes from the intent extra and is rewritten by changeFileName after a rename, so anything
	 * that looks up the row by path must run after the rename.
	 */
	public String filePath = "";
	/**
	 * Holds the marker "NoCallNum" when the recording had no number. It is formatted with
	 * PhoneNumberUtils in onCreate but holds digits only after changeFileName, which is why
	 * comparisons strip every non-digit first.
	 */
	public String callNumber = "";
	public String callName = "";
	public String callDate = "";
	public String callType = "";
	public String memo = "";
    public String devicePath="";

	// Plays this memo's recording: bound in onCreate, loaded with filePath once connected.
	public MP3ServiceSingle mService;
	/**
	 * onServiceConnected only runs after onCreate has returned, so filePath, callName, callDate
	 * and memo are already filled in when the track is queued. By then callDate holds the
	 * formatted display text, not milliseconds.
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((MP3ServiceSingle.LocalBinder) service).getService();
			mService.addArrayList(filePath, filePath, "", callDate, callName, callDate, memo);
			mService.initSetMP3();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	/**
	 * Replaces the number segment between underscores with the digits typed in telNumEdit, renames
	 * the file on disk, and moves the row's path and CallNum to the new values. For example,
	 * "_NoCallNum_" with "010-1234" typed becomes "_0101234_". renameFlag becomes "Y" whether or
	 * not the rename succeeds.
	 */
	public void changeFileName(String oldNum){
		renameFlag="Y";

		String oldPart = "_"+oldNum+"_";
		String newPart = "_"+ telNumEdit.getText().toString().replaceAll("[^0-9]","")+"_";


		File file = new File(filePath);

		filePath=filePath.replaceAll(oldPart, newPart);


		// The row is still stored under the old name, so the where clause uses file, which keeps
		// the path from before the replaceAll.
		if(file.renameTo(new File(filePath))) {
			callNumber = telNumEdit.getText().toString().replaceAll("[^0-9]","");
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("update " + MyDBHelper.listTbNm + " set path = ?, CallNum = ? where path = ?", new Object[]{filePath, callNumber, file.getAbsolutePath()});
			db.close();
		} else {
			// file still holds the old path, so this undoes the replaceAll; nothing in the
			// database is touched on this branch.
			filePath = file.getPath();
			Toast.makeText(getApplicationContext(), "err:file name change error", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Fills the fields in order of precedence: the stored row first, then the parts of the file
	 * name, then the contacts provider. It then converts the type and date into display text,
	 * fills the views, and binds the player service last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memo);
		mThis = this;
		AdAdmob.initNative();


		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		dbHelper = new MyDBHelper(mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

		inDrawable = getResources().getDrawable(R.drawable.in);
		outDrawable = getResources().getDrawable(R.drawable.out);

		memoEdit = (EditText) findViewById(R.id.editTextMemo);
		fileNameText = (TextView) findViewById(R.id.TextViewFNm);
		originFileNameText = (TextView) findViewById(R.id.TextViewOriginFNm);
		callDateText = (TextView) findViewById(R.id.TextViewCallDate);
		callNameText = (TextView) findViewById(R.id.TextViewCallNm);
		callTypeText = (TextView) findViewById(R.id.TextViewCallType);
		telNumEdit = (EditText) findViewById(R.id.EditTextTelNum);
		telNumLayout = (LinearLayout) findViewById(R.id.LinearLayoutTelNum);
		originFileNameLayout = (LinearLayout) findViewById(R.id.LinearLayoutOriginFNm);
		telNumButton = (ImageButton) findViewById(R.id.ImageButtonTelNum);
		telNumButton.setOnClickListener(this);
		inOutImage = (ImageView)findViewById(R.id.inout);

		cancelButton = (ImageButton) findViewById(R.id.imageButtonCancel);
		cancelButton.setOnClickListener(this);

		saveButton = (ImageButton) findViewById(R.id.imageButtonSave);
		saveButton.setOnClickListener(this);
		callButton = (ImageButton) findViewById(R.id.imageButtonCall);
		callButton.setOnClickListener(this);

		deleteButton = (ImageButton) findViewById(R.id.imageButtonDel);
		deleteButton.setOnClickListener(this);

		shareButton = (ImageButton) findViewById(R.id.imageButtonShare);
		shareButton.setOnClickListener(this);

		noCallNumButton = (Button) findViewById(R.id.buttonNocallnum);
		noCallNumButton.setOnClickListener(this);
		TextView noCallNumLabel = (TextView)findViewById(R.id.textViewNocallnum);

		playImage = (ImageView) findViewById(R.id.imageViewPlay);
		playImage.setOnClickListener(this);
		artText = (TextView) findViewById(R.id.textViewArt);
		titleText = (TextView) findViewById(R.id.textViewTitle);
		timeText1 = (TextView) findViewById(R.id.textViewTime1);
		timeText2 = (TextView) findViewById(R.id.textViewTime2);


		// Hidden unless the row carries the recorder's original file name in f2.
		originFileNameLayout.setVisibility(View.GONE);
		Intent intent = getIntent();
		filePath = intent.getStringExtra("filePath");

		// Only the last path segment is kept so the row can be matched by suffix whatever folder
		// prefix its stored path has.
		String[] nameParts = filePath.split("/");
		String fileName = nameParts[nameParts.length-1];

		fileNameText.setText(filePath);
		// file names look like date_time_number_type..., split after stripping the folder prefix
		nameParts = filePath.replaceAll("/"+ Common.newAppFolderName+"/All Calls/","").replaceAll("/"+ Common.newAppFolderName+"/Fav Calls/","").split("_");



		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// LIKE '%name' matches any stored path that ends in this file name. Only the first
		// matching row is read below.
		Cursor cursor = db.rawQuery("SELECT * FROM "+MyDBHelper.listTbNm+" WHERE path like '%"+fileName.replaceAll("'", "''")+"' ", null);
        Log.e("TAG", "file path" + filePath);
        Log.e("TAG", "file path" + fileName);

		if(cursor.moveToNext()) {		
			memo = cursor.getString(cursor.getColumnIndex("memo"));
			callNumber = cursor.getString(cursor.getColumnIndex("CallNum"));
			Log.e("TAG", "Callnum" + callNumber);
			callName = cursor.getString(cursor.getColumnIndex("CallNm"));
			callDate = cursor.getString(cursor.getColumnIndex("CallDate"));
			callType = cursor.getString(cursor.getColumnIndex("CallType"));
			// f1 holds the rename flag and f2 the file name the phone's own recorder gave the
			// recording.
			renameFlag = cursor.getString(cursor.getColumnIndex("f1"));
			String originFileName = cursor.getString(cursor.getColumnIndex("f2"));
			if (originFileName==null) originFileName = "";

			if(originFileName.length()>0) {
				originFileNameLayout.setVisibility(View.VISIBLE);
				// The device folder is chosen by manufacturer name. For any other maker devicePath
				// stays empty, yet the layout is still shown.
				if (Build.MANUFACTURER.toLowerCase().indexOf("samsung") > -1)
					devicePath = DeviceList.CallPathSamsung + "/" + originFileName;
				if (Build.MANUFACTURER.toLowerCase().indexOf("lg") > -1)
					devicePath = DeviceList.CallPathLG + "/" + originFileName;
				originFileNameText.setText(devicePath);
			}
			if (renameFlag==null||renameFlag.equals("")) renameFlag="N";
			if (callNumber!=null && !callNumber.equals("")) callNumber = PhoneNumberUtils.formatNumber(callNumber);

		}
		// With at least four name parts, the third part is taken as the number. This gives a
		// number even for recordings that have no row yet.
		if ((callNumber==null||callNumber.length()==0)&&nameParts.length>=4) {
			callNumber = PhoneNumberUtils.formatNumber(nameParts[2]);

			if(callName==null||callName.length()==0){
				if (callNumber!=null && !callNumber.equals("")) {
					String[] projection;
					projection = new String[] {
							"_id",
							"display_name",
							ContactsContract.CommonDataKinds.Phone.NUMBER
					};
					// Stored numbers are compared with their dashes removed against callNumber
					// without dashes. The loop keeps the display name of the last matching
					// contact.
					Cursor cur = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "replace( "+ ContactsContract.CommonDataKinds.Phone.NUMBER + " , '-', '') = '" + callNumber.replaceAll("-","") + "'", null, null );

					while(cur.moveToNext()){
						callName = cur.getString(1);
					}
					cur.close();
				}

			}

		}
		// The fourth name part is the raw call type code.
		if ((callType==null||callType.length()==0)&&nameParts.length>=4) {
			callType = nameParts[3];
		}

		// From here on callType holds display text rather than the code. "1" shows the in icon,
		// "2" the out icon, and any other code clears both the text and the icon.
		if ((callType!=null&&callType.length()!=0)) {
			if(callType.equals("1")){
				callType = getResources().getString(R.string.i001);	 
				inOutImage.setImageDrawable(inDrawable);
			}
			else if(callType.equals("2")){
				callType = getResources().getString(R.string.o001);	 
				inOutImage.setImageDrawable(outDrawable);
			}
			else{
				callType= "";	
				inOutImage.setImageDrawable(null);
			}
		}
		// Joins parts 0 and 1 into a yyyyMMddHHmmss string and stores it as epoch milliseconds, so
		// the next block can format it the same way as a database value. If parsing fails,
		// callDate stays empty and no date is shown.
		if ((callDate==null||callDate.length()==0)&&nameParts.length>=4) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				callDate = sdf.parse(nameParts[0]+nameParts[1]).getTime()+"";
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

		if (callDate!=null&&callDate.length()!=0) {	
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM); 
			DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT); 
			// Turns the millisecond text into a medium date and a short time separated by two
			// spaces.
			callDate = df.format(Long.parseLong(callDate)) + "  "+tf.format(Long.parseLong(callDate));
		}		

		cursor.close(); 
		db.close();

		if (callName==null) callName="";
		if (memo==null) memo="";
		callDateText.setText(callDate+"");

		// When no contact name was found and the name equals the number, the number is shown once
		// instead of twice.
		if(callName.equals(callNumber)) {
		callNameText.setText(callName);
		}
		else{
			callNameText.setText(callName+" ( "+callNumber+" ) ");}
		callTypeText.setText(callType+"");
		memoEdit.setText(memo+"");

		telNumLayout.setVisibility(View.GONE);
		// A recording without a number offers the number field and the help button so the user can
		// supply one.
		if (callNumber.equals("NoCallNum")) {
			noCallNumButton.setVisibility(View.VISIBLE);
			telNumLayout.setVisibility(View.VISIBLE);
		}

		if (renameFlag.equals("Y")){
			telNumLayout.setVisibility(View.VISIBLE);
			telNumEdit.setText(callNumber);
		}

		bindService(new Intent(this, MP3ServiceSingle.class), serviceConnection, BIND_AUTO_CREATE);


	}

	@Override
	public void onClick(View v) { 

		// Every button of the screen, and the play image, is routed through this one switch on the
		// view id.
		int viewId = v.getId();

		switch (viewId) {
			case R.id.ImageButtonTelNum:

				Intent contactIntent = new Intent(Intent.ACTION_PICK);
				contactIntent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 10 is matched in onActivityResult, which only fills telNumEdit; the
				// file is renamed later, on save.
				startActivityForResult(contactIntent,10);

				break;

			case R.id.imageButtonCancel:
				inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
				finish();
				break;

			case R.id.imageButtonSave:

				// In the first case the NoCallNum segment is replaced. The second case then sees
				// callNumber already reduced to the new digits, so it compares equal and does not
				// rename a second time. The second case alone handles later edits while renameFlag
				// is "Y".
				if (telNumEdit.getText().length()>0){
					if(callNumber.equals("NoCallNum")) changeFileName("NoCallNum");
					if(renameFlag.equals("Y")&&!callNumber.replaceAll("[^0-9]","").equals(telNumEdit.getText().toString().replaceAll("[^0-9]",""))) changeFileName(callNumber.replaceAll("[^0-9]",""));
				}

				// Runs after any rename so the lookup uses the new path. It updates the memo and
				// flag of an existing row, or inserts a row holding only path, memo and f1.
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				Cursor cursor = db.rawQuery("SELECT * FROM "+MyDBHelper.listTbNm+" WHERE path='"+filePath.replaceAll("'", "''")+"'", null);

				if(cursor.moveToNext()) {
					db.execSQL("update  "+MyDBHelper.listTbNm+"  set  memo = '"+memoEdit.getText().toString().replaceAll("'", "''")+"' , f1 = '"+renameFlag+"'WHERE path='"+filePath.replaceAll("'", "''")+"'");
				}
				else {
					db.execSQL("insert into  "+MyDBHelper.listTbNm+"  (path ,  memo , f1 )  values  (  '"+filePath.replaceAll("'", "''")+"', '"+memoEdit.getText().toString().replaceAll("'", "''")+"','"+renameFlag+"')  ;");
				}

				cursor.close(); 
				db.close();
				inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
				finish();
				break;
 
			case R.id.imageViewPlay:
				// Plays when stopped (startMP3 shows the pause image), pauses when playing.
				mService.setIsPlay(!mService.player.isPlaying());
				if (mService.getIsPlay()) mService.startMP3(0, false);
				else {
					mService.pause();
					playImage.setImageDrawable(getResources().getDrawable(R.drawable.play));
				}
				break;

			case R.id.imageButtonDel:

				// Type 1 is the delete confirmation; the listener classes handle the answer.
				createDialog(1).show();

				break;

			case R.id.buttonNocallnum:

				createDialog(2).show();

				break;


			case R.id.imageButtonCall:

				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				if (callNumber==null||callNumber.replaceAll("-","").length()<1) return;

				String phoneNumber = callNumber.replaceAll("-","").replaceAll("[^0-9]","");
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneNumber));
				startActivity(intent); 
				break;

			case R.id.imageButtonShare:
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("audio/*");
				sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
				Uri fileURI = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					fileURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
					List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
					for (ResolveInfo resolveInfo : resInfoList) {
						String packageName = resolveInfo.activityInfo.packageName;
						grantUriPermission(packageName, fileURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
				}else{
					File file = new File(filePath); fileURI = Uri.fromFile(file);
				}
				sendIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
				startActivity(Intent.createChooser(sendIntent,null));
				break;

			default: 
				break;
		}
	}

	/**
	 * Type 1 builds a delete prompt with delete and no buttons; type 2 builds a notice with a
	 * single done button. Any other type yields an empty dialog.
	 */
	public Dialog createDialog(int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (type==1) {
			builder.setTitle(getResources().getString(R.string.sNotice));
			builder.setMessage(getResources().getString(R.string.s11));
			builder.setPositiveButton(getResources().getString(R.string.bDel), new DeleteClickListener(this));
			builder.setNegativeButton(getResources().getString(R.string.sNo), new CancelClickListener(this));
		}
		if (type==2) {
			builder.setTitle(getResources().getString(R.string.nocallnum1));
			builder.setMessage(getResources().getString(R.string.nocallnum2));
			builder.setNegativeButton(getResources().getString(R.string.bDone), new DoneClickListener(this));
		}

		return builder.create();	
	}
	/**
	 * Copies the number, the second projected column, of the contact picked for request 10 into
	 * telNumEdit.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) { 
			if (resultCode == RESULT_OK) { 

				Cursor cursor = null;
				if(data != null){
					Uri uriContact = data.getData();
					String[] contact = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };

					cursor = getContentResolver().query(uriContact, contact, null, null, null);
				}
				if(cursor != null){
					cursor.moveToFirst();

					telNumEdit.setText(cursor.getString(1));		 
				}
				cursor.close();
				data.getDataString();
			} 
		} 
	}


	@Override
	public void onStart() {
		super.onStart();
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
	@Override
	public void onStop() {super.onStop();}
	@Override
	public void onResume() {
		super.onResume();
		AdAdmob.adResume(Memo.this);

	}
	@Override
	public void onPause() {
		// Paused before super.onPause, mirroring the resume call made after super.onResume.
		AdAdmob.adPause(Memo.this);
		super.onPause();
	}
	@Override
	public void onDestroy() {
		AdAdmob.adDestroy(Memo.this);
		// Pairs with the bindService in onCreate, which the service connection depends on.
		unbindService(serviceConnection);
		super.onDestroy();
	}

}
