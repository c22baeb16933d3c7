/*
 * Settings screen for the call recorder, backed by key/value rows read and written through
 * MyDBHelper. onCreate loads the stored Y/N flags and the "RunClassName" recording mode, shows or
 * hides rows by device, locale and storage state, then sets each switch from the stored values.
 * Every switch change is written straight back to the database, and the two recording-mode
 * switches act as a pair: turning one on stores its mode and turns the other off. Choosing the eon
 * mode on API 23 and later goes through a runtime RECORD_AUDIO request, and that mode is stored
 * only in onRequestPermissionsResult once every result is granted.
 */
package priledex.demo.com.autocallrecorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class CallSettings extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Static reference to the most recently created instance, used as the Context for the helper
	 * and DeviceList calls.
	 */
	public static CallSettings mThis;
	/**
	 * Replaced on each onCreate; the event handlers open and close a database from it per event
	 * rather than holding one open.
	 */
	public static MyDBHelper dbHelper;
	public ImageButton backButton;
	public ImageButton zoomButton;
	public ImageButton cancelButton;
	public LinearLayout oldLayout;
	public LinearLayout pwLayout;
	public LinearLayout aboutLayout;
	public LinearLayout autoStartLayout;
	public LinearLayout svCheck0Layout;
	public LinearLayout model00Layout;
	public LinearLayout model01Layout;
	public LinearLayout model02Layout;
	public LinearLayout model03Layout;
	public ImageView modelImage;
	public TextView recommendText;
	public TextView defaultDialText;
	public Button goSettingButton;
	public Switch eonRecordingSwitch;
	public Switch modelRecordingSwitch;
	public Switch autoRecodeSwitch;
	public Switch noticeVSwitch;
	public Switch noticeSSwitch;
	public  String autoRecodeValue;
	public  String noticeVValue;
	public  String noticeSValue;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		mThis = this;
		dbHelper = new MyDBHelper(mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		// The three flags and the mode name are read once here; a flag key that reads as null
		// leaves its switch off, and a null mode counts as the model mode further down.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		autoRecodeValue = this.dbHelper.getKeyData(db,"AutoRecode");
		noticeVValue = this.dbHelper.getKeyData(db,"NoticeV");
		noticeSValue = this.dbHelper.getKeyData(db,"NoticeS");
		String callClassName = this.dbHelper.getKeyData(db,"RunClassName");	
		db.close();

		svCheck0Layout    = (LinearLayout)findViewById(R.id.LinearLayoutsvCheck0);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O  ) 
			svCheck0Layout.setVisibility(View.GONE) ;

		recommendText    = (TextView)findViewById(R.id.textViewRecommand);
		defaultDialText    = (TextView)findViewById(R.id.textViewDefaultDial);

		modelImage  = (ImageView)findViewById(R.id.imageViewModel);
		model00Layout    = (LinearLayout)findViewById(R.id.LinearLayoutModel00);
		model01Layout    = (LinearLayout)findViewById(R.id.LinearLayoutModel01);
		model02Layout    = (LinearLayout)findViewById(R.id.LinearLayoutModel02);
		model03Layout    = (LinearLayout)findViewById(R.id.LinearLayoutModel03);

		goSettingButton    = (Button)findViewById(R.id.buttonGoSetting);
		goSettingButton.setOnClickListener(this);

		eonRecordingSwitch    = (Switch)findViewById(R.id.SwitchEonRecording);
		eonRecordingSwitch.setOnCheckedChangeListener(this);
		modelRecordingSwitch    = (Switch)findViewById(R.id.SwitchModelRecording);
		modelRecordingSwitch.setOnCheckedChangeListener(this);

		zoomButton   = (ImageButton) findViewById(R.id.ImageButtonZoom);
		zoomButton.setOnClickListener(this);



		// Every model-specific view starts hidden and is shown only by the branch below.
		modelImage.setVisibility(View.GONE);
		model00Layout.setVisibility(View.GONE);
		model01Layout.setVisibility(View.GONE);
		model02Layout.setVisibility(View.GONE);
		model03Layout.setVisibility(View.GONE);
		recommendText.setVisibility(View.GONE);
		defaultDialText.setVisibility(View.GONE);

		cancelButton   = (ImageButton) findViewById(R.id.imageButtonCancel);
		cancelButton.setOnClickListener(this);
		String callClassNameVal = (callClassName == null) ? "" : callClassName;
		// && binds tighter than ||, so the model rows appear when the device model and country
		// both match, or when the stored mode is already the model mode, whatever the device.
		if (DeviceList.isModel()  && DeviceList.isModelCountry(mThis)|| callClassNameVal.equals(Common.serviceCallModel) ) {

			model00Layout.setVisibility(View.VISIBLE);
			model01Layout.setVisibility(View.VISIBLE);
			model02Layout.setVisibility(View.VISIBLE);
			model03Layout.setVisibility(View.VISIBLE);
			modelImage.setVisibility(View.VISIBLE);
			boolean bIsKorean = Locale.getDefault().getLanguage().equals("ko") ;

			if (bIsKorean) {

				// The default-dialer note is shown only in a Korean locale, on one manufacturer's
				// devices below API 28; every other locale and manufacturer branch here leaves the
				// views unchanged.
				if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG")  > -1  ) 
				{
					if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) 
						defaultDialText.setVisibility(View.VISIBLE);

				}else if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("LG") > -1) 
				{

				}
			}else
			{
				if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG")  > -1  ) 
				{
				}else if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("LG") > -1) 
				{

				}
			}

			// The recommendation text needs the country check alone, so it stays hidden when the
			// rows are shown only because of the stored mode.
			if ( DeviceList.isModelCountry(mThis)) {
				recommendText.setVisibility(View.VISIBLE);
			}
		}

		autoRecodeSwitch    = (Switch)findViewById(R.id.SwitchAutoRecode);
		autoRecodeSwitch.setOnCheckedChangeListener(this);

		noticeVSwitch    = (Switch)findViewById(R.id.SwitchNoticeV);
		noticeVSwitch.setOnCheckedChangeListener(this);

		noticeSSwitch    = (Switch)findViewById(R.id.SwitchNoticeS);
		noticeSSwitch.setOnCheckedChangeListener(this);

		backButton   = (ImageButton) findViewById(R.id.imageButtonBack);
		backButton.setOnClickListener(this);

		pwLayout    = (LinearLayout)findViewById(R.id.LinearLayoutPW);
		pwLayout.setOnClickListener(this);

		aboutLayout    = (LinearLayout)findViewById(R.id.LinearLayoutAbout);
		aboutLayout.setOnClickListener(this);

		autoStartLayout    = (LinearLayout)findViewById(R.id.LinearLayoutAutoStart);
		autoStartLayout.setOnClickListener(this);

		oldLayout    = (LinearLayout)findViewById(R.id.LinearLayoutOld);
		oldLayout.setVisibility(View.GONE);

		// With storage unmounted, the literal "unmounted" becomes the parent of both folder paths
		// below.
		String storageRoot = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED) ? android.os.Environment.getExternalStorageDirectory()
				.getAbsolutePath() : "unmounted";

				String newPath  = "/"+Common.newAppFolderName + "/";
				String    oldPath  = "/"+Common.beforeAppFolderName + "/";

				File newPathDir    = new File( storageRoot,newPath);
				File oldPathDir       = new File( storageRoot,oldPath);

				// The row for the old folder shows only when both folders exist; with the two
				// names as initialised in Common, both Files point to the same folder, so it shows
				// whenever that folder exists.
				if (newPathDir.exists()  && oldPathDir.exists() ) {
					oldLayout.setVisibility(View.VISIBLE);
				}


				// Hidden by default; the four manufacturers allowed here must match the four
				// handled for LinearLayoutAutoStart in onClick, since that handler opens a vendor
				// auto-start screen only for those.
				autoStartLayout.setVisibility(View.GONE);
				try {

					String manufacturer = Build.MANUFACTURER;
					if ("xiaomi".equalsIgnoreCase(manufacturer) ) {
						autoStartLayout.setVisibility(View.VISIBLE);

					}else
						if ("oppo".equalsIgnoreCase(manufacturer) ) {
							autoStartLayout.setVisibility(View.VISIBLE);
						}else
							if ("vivo".equalsIgnoreCase(manufacturer) ) {
								autoStartLayout.setVisibility(View.VISIBLE);
							}else
								if ("huawei".equalsIgnoreCase(manufacturer) ) {
									autoStartLayout.setVisibility(View.VISIBLE);
								}
				} catch (Exception  e) {
					e.printStackTrace();
				}


				// Listeners were attached above, so each setChecked(true) below also runs
				// onCheckedChanged and writes the same value back to the database.
				if (noticeVValue != null  && noticeVValue.equals("Y")) {
					noticeVSwitch.setChecked(true)   ;
				}

				if (noticeSValue != null  && noticeSValue.equals("Y")) {
					noticeSSwitch.setChecked(true)   ;
				}

				autoRecodeSwitch.setChecked(false) ;
				if (autoRecodeValue != null  && autoRecodeValue.equals("Y")) 
					autoRecodeSwitch.setChecked(true)   ;

				// Any stored mode other than serviceCall, including a null key, selects the model
				// switch, whose listener then stores serviceCallModel. When the eon switch is
				// checked instead on API 23 or later, its listener also issues the RECORD_AUDIO
				// request.
				if (!callClassNameVal.equals(Common.serviceCall) ) 
					modelRecordingSwitch.setChecked(true)   ;
				else   eonRecordingSwitch.setChecked(true)   ;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void goPermissionSetting(){
		// Opens the system app-details page for this package, where the user can grant the
		// microphone permission by hand; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that page out of
		// the back stack and the recents list.
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);


	}


	@TargetApi(Build.VERSION_CODES.M)
	public void checkMPermissionEON() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// Request code 1 is the one onRequestPermissionsResult handles; below API 23 the
			// method does nothing.
			this.requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, 1);

		}
	}

	public Dialog createDialog(int id) { 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// Only id 1 is configured; any other id returns a dialog with no message or buttons.
		switch(id) { 
		case 1: 
			builder.setMessage(getResources().getString(R.string.sNoAgree));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// When the system still allows a rationale, the positive button asks again;
				// otherwise it opens the app settings page instead. Below API 23 no positive
				// button is added.
				if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))
					builder.setPositiveButton(getResources().getString(R.string.rty001), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialogInterface, int i) {
							checkMPermissionEON();
							
						}
					});
				else
					builder.setPositiveButton(getResources().getString(R.string.sSttng001), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialogInterface, int i) {
							goPermissionSetting();
							
						}
					});
			}

			// The neutral button only dismisses the dialog.
			builder.setNeutralButton(getResources().getString(R.string.bcncl), new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialogInterface, int i) {
					
				}
			});
			
				
			
			break; 
			
		} 
		AlertDialog dialog = builder.create(); 
		return dialog; 
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 1) {
			// An empty result array, which the platform gives when the request is interrupted, is
			// treated like a denial.
			if (grantResults.length > 0)  {

				for (int grantResult : grantResults) {
					// One denied entry is enough: the dialog is shown and the eon switch is turned
					// back off, which re-enters onCheckedChanged with false and writes nothing, so
					// the stored mode stays unchanged.
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						createDialog(1).show();
						eonRecordingSwitch.setChecked(false);
						return;
					}
				}
				// All granted: store the eon mode, then turn the model switch off; that nested
				// onCheckedChanged call also writes nothing because it is an uncheck.
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				dbHelper.putKeyData(db,"RunClassName",Common.serviceCall);
				modelRecordingSwitch.setChecked(false) ;
				db.close();
			}
			else   {
				createDialog(1).show();
				eonRecordingSwitch.setChecked(false);

			}
		}
		return;
	}

	@Override
	public void onClick(View v) {
		// Cancel and back both just finish the activity.
		switch (v.getId()) {
		case R.id.buttonGoSetting: 
			DeviceList.goModelSettings(mThis);

			break;

		case R.id.ImageButtonZoom: 
			Intent zoomIntent = new Intent(this, ZoomImg.class);
			zoomIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(zoomIntent) ;

			break;

		case R.id.imageButtonCancel: 
			finish();
			break;

		case R.id.imageButtonBack: 
			finish();
			break;

		case R.id.LinearLayoutPW: 
			Intent passwordIntent = new Intent(this, Password.class);
			passwordIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(passwordIntent) ;
			break;

		case R.id.LinearLayoutAbout: 
			Intent aboutIntent = new Intent(this, Alert0.class);
			aboutIntent.putExtra("ParamID", "C");
			aboutIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(aboutIntent) ;
			break;

		case R.id.LinearLayoutAutoStart: 
			// Each of the four manufacturers gets an explicit component for its auto-start screen;
			// for any other manufacturer the intent has no component.
			try {
				Intent intent = new Intent();
				String manufacturer = Build.MANUFACTURER;
				
				if ("xiaomi".equalsIgnoreCase(manufacturer) ) {
					intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
				}else
					if ("oppo".equalsIgnoreCase(manufacturer) ) {
						intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
					}else
						if ("vivo".equalsIgnoreCase(manufacturer) ) {
							intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
						}else
							if ("huawei".equalsIgnoreCase(manufacturer) ) {
								intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
							}
				// The activity is started only when the query resolves it, and any exception is
				// printed and otherwise ignored.
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if  (list.size() > 0) {
					this.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A writable database is opened for every change and closed at the end, except on the eon
		// path for API 23 and later, which closes it early and returns.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch(buttonView.getId()){

		case R.id.SwitchAutoRecode: {
			// The three flag switches store "Y" when on and "N" when off.
			if (! isChecked)
				dbHelper.putKeyData(db,"AutoRecode","N");
			else
				dbHelper.putKeyData(db,"AutoRecode","Y");
			break;
		}           
		case R.id.SwitchNoticeV: {
			if (! isChecked)
				dbHelper.putKeyData(db,"NoticeV","N");
			else
				dbHelper.putKeyData(db,"NoticeV","Y");
			break;
		}           
		case R.id.SwitchNoticeS: {
			if (! isChecked)
				dbHelper.putKeyData(db,"NoticeS","N");
			else
				dbHelper.putKeyData(db,"NoticeS","Y");
			break;
		}           
		case R.id.SwitchEonRecording: {
			// Turning a mode switch off writes nothing, so RunClassName changes only when a switch
			// is turned on; the code that turns the other switch off depends on this to avoid
			// overwriting the mode just stored.
			if (! isChecked) 
				break;


			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				db.close();
				// The mode is not stored here; it is written in onRequestPermissionsResult once
				// the grant arrives.
				checkMPermissionEON(); 
				return;
			}
			// Below API 23 the microphone needs no runtime grant, so eon is stored at once.
			dbHelper.putKeyData(db,"RunClassName",Common.serviceCall);
			modelRecordingSwitch.setChecked(false) ;
			break;
		}
		case R.id.SwitchModelRecording: {
			if (! isChecked) 
				break;
			// The model mode needs no permission step, so it is written at once, before the eon
			// switch is turned off.
			dbHelper.putKeyData(db,"RunClassName",Common.serviceCallModel) ;
			eonRecordingSwitch.setChecked(false) ;



			break;
		}           
		}
		db.close();
	}
}
