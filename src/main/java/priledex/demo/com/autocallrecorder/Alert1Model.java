/*
 * Lets the user pick one of two recording modes with a pair of switches, then asks for the runtime
 * permissions that mode needs. onCheckedChanged keeps exactly one switch on, saves the chosen
 * service name under RunClassName and enables OK. OK calls checkMPermissionEON or
 * checkMPermissionModel, and onRequestPermissionsResult either saves the grant flags and opens
 * RecordingsActivity, or shows a dialog from createDialog. A request made from that dialog comes
 * back to the same handler. Which switch is checked is the shared state that every later step
 * reads.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Locale;

import unnamed.PermissionRetryEonListener;
import unnamed.PermissionSettingEonListener;
import unnamed.DismissEonListener;
import unnamed.PermissionRetryModelListener;
import unnamed.PermissionSettingModelListener;
import unnamed.DismissModelListener;

public class Alert1Model extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener 
{
	public Button	okButton;
	public Button	goSettingButton;
	
	public Switch	eonRecordingSwitch;
	public Switch	modelRecordingSwitch;
	
	/**
	 * Static, and reassigned on every onCreate, so it always points at the latest instance's
	 * helper.
	 */
	public static MyDBHelper	dbHelper;
	
	/**
	 * Passed to DeviceList.goModelSettings. It is set at both the start and the end of onCreate.
	 */
	public static Alert1Model  mThis;

	public ImageView modelImage;
	public ImageButton zoomButton;
	
	public LinearLayout   layoutModel01;
	public LinearLayout   layoutModel02;
	public LinearLayout   layoutModel03;
	
	public TextView        recommandText;
	public TextView        defaultDialText;
	
	/**
	 * Uses request code 1, as checkMPermissionModel does. onRequestPermissionsResult tells the two
	 * requests apart by the eon switch state, not by the code. Below M this does nothing.
	 */
	public void checkMPermissionEON()
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			requestPermissions(new String[] {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE}, 1);
		}
	}
	
	public void checkMPermissionModel()
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			requestPermissions(new String[] {android.Manifest.permission.READ_PHONE_STATE}, 1);
		}
	}
	
	/**
	 * id 1 builds the eon dialog and id 2 the model dialog; any other id gives an empty dialog.
	 * Before a request, and after a permanent denial, shouldShowRequestPermissionRationale returns
	 * false, so a false result selects the settings button and a true result selects retry. For id
	 * 1, settings is chosen only when both permissions return false. Below M, only the message and
	 * the exit button are set.
	 */
	public Dialog createDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		if (id == 1)
		{
			builder.setMessage(getResources().getString(R.string.sNoAgree));
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			{
				if ((shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO) == false) &&
						(shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE) == false))
				{
					builder.setPositiveButton(getResources().getString(R.string.sSttng001), new PermissionSettingEonListener(this));
				}
				else
				{
					builder.setPositiveButton(getResources().getString(R.string.rty001), new PermissionRetryEonListener(this));
				}
			}
			builder.setNeutralButton(getResources().getString(R.string.sExt001), new DismissEonListener(this));
		}
		if (id == 2)
		{
			builder.setMessage(getResources().getString(R.string.sNoAgree));
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			{
				if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE))
				{
					builder.setPositiveButton(getResources().getString(R.string.rty001), new PermissionRetryModelListener(this));
				}
				else
				{
					builder.setPositiveButton(getResources().getString(R.string.sSttng001), new PermissionSettingModelListener(this));
				}
			}
			builder.setNeutralButton(getResources().getString(R.string.sExt001), new DismissModelListener(this));
		}
		return builder.create();
   }

	public void goContent()
	{
		Intent  intent = new Intent(Alert1Model.this, RecordingsActivity.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

	public void goPermissionSetting()
	{
		// The three flags open the app-details screen in its own task and keep it out of history
		// and recents.
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}
	
	/**
	 * The two switches act as a radio pair. Checking one unchecks the other, which calls this
	 * method again with isChecked false, and that call writes nothing. Example: the model switch
	 * is on and the user checks eon. RunClassName becomes Common.serviceCall, the model switch
	 * goes off, and layoutModel02, layoutModel03 and the image are hidden.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SQLiteDatabase  db;

		db = dbHelper.getWritableDatabase();
		switch (buttonView.getId())
		{
			case R.id.SwitchEonRecording:
				if(isChecked)
				{
					dbHelper.putKeyData(db, "RunClassName", Common.serviceCall);
					modelRecordingSwitch.setChecked(false);
					okButton.setEnabled(true);

					layoutModel02.setVisibility(View.GONE);
					layoutModel03.setVisibility(View.GONE);
					
					modelImage.setVisibility(View.GONE);
				}
				break;

			case R.id.SwitchModelRecording:
				if(isChecked)
				{
					dbHelper.putKeyData(db, "RunClassName", Common.serviceCallModel);
					eonRecordingSwitch.setChecked(false);
					okButton.setEnabled(true);

					layoutModel02.setVisibility(View.VISIBLE);
					layoutModel03.setVisibility(View.VISIBLE);
					
					modelImage.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
		}


		// Runs after either branch. Unchecking the only checked switch therefore disables OK,
		// which one of the branches above had enabled.
		if ( (eonRecordingSwitch.isChecked() == false) &&
				(modelRecordingSwitch.isChecked() == false) )
		{
			okButton.setEnabled(false);
		}
		
		db.close();
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ButtonOK:
				// Below M, permissions are granted at install, so OK goes straight to
				// RecordingsActivity. From M on, the permission result decides the next step. OK
				// is disabled unless a switch is on, so the else branch means the model switch is
				// checked.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
				{
					if (eonRecordingSwitch.isChecked())
					{
						checkMPermissionEON();
					}
					else
					{
						checkMPermissionModel();
					}
				}
				else
				{
					goContent();
				}
				break;
			case R.id.ImageButtonZoom:
				Intent  intent = new Intent(Alert1Model.this, ZoomImg.class);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
				break;
				
			case R.id.buttonGoSetting:
				DeviceList.goModelSettings(mThis);
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modelalert);
		mThis = this;

		dbHelper = new MyDBHelper(this,MyDBHelper.dbNm,null,MyDBHelper.dbVer);
		// The stored RunClassName is read before the database is closed, because the visibility
		// checks below depend on it.
		SQLiteDatabase  db = dbHelper.getWritableDatabase();
		if (DeviceList.isModel())
		{
			dbHelper.putKeyData(db, "popupModelYN", "Y");
		}

		String  aValue = dbHelper.getKeyData(db, "RunClassName");  
		db.close();

		recommandText = (TextView)findViewById(R.id.textViewRecommand);
		defaultDialText = (TextView)findViewById(R.id.textViewDefaultDial);
		modelImage = (ImageView)findViewById(R.id.imageViewModel);
		
		layoutModel01 = (LinearLayout)findViewById(R.id.LinearLayoutModel01);
		layoutModel02 = (LinearLayout)findViewById(R.id.LinearLayoutModel02);
		layoutModel03 = (LinearLayout)findViewById(R.id.LinearLayoutModel03);
		
		goSettingButton = (Button)findViewById(R.id.buttonGoSetting);
		goSettingButton.setOnClickListener(this);
		
		zoomButton = (ImageButton)findViewById(R.id.ImageButtonZoom);
		zoomButton.setOnClickListener(this);
		
		eonRecordingSwitch = (Switch)findViewById(R.id.SwitchEonRecording);
		eonRecordingSwitch.setOnCheckedChangeListener(this);
        
        modelRecordingSwitch = (Switch)findViewById(R.id.SwitchModelRecording);
        modelRecordingSwitch.setOnCheckedChangeListener(this);
		
		// Everything model-related starts hidden. layoutModel02, layoutModel03 and the image
		// reappear only when the model switch is checked.
		modelImage.setVisibility(View.GONE);
		layoutModel01.setVisibility(View.GONE);
		layoutModel02.setVisibility(View.GONE);
		layoutModel03.setVisibility(View.GONE);
		
		recommandText.setVisibility(View.GONE);
		defaultDialText.setVisibility(View.GONE);
		
		// A missing RunClassName becomes "" so that the equals call below cannot throw.
		if (aValue == null)
		{
			aValue = "";
		}
		
		// The model section shows when DeviceList reports both a model device and a model country,
		// or when the model service was chosen before. Within it, defaultDialText appears only for
		// a Korean locale on a Samsung device below P. recommandText appears only when
		// isModelCountry holds.
		if ((DeviceList.isModel() && DeviceList.isModelCountry(mThis)) || aValue.equals(Common.serviceCallModel))
		{
			layoutModel01.setVisibility(View.VISIBLE);
			
		    if (Locale.getDefault().getLanguage().equals("ko"))
		    {
		        if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG") > -1)
		        {
		        	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P)
		        	{
		        		defaultDialText.setVisibility(View.VISIBLE);
		        	}
		        }

		        if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("LG") > -1)
		        {
		        }
		    }
		    else
		    {
		        if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("SAMSUNG") > -1)
		        {
		        }

		        if (android.os.Build.MANUFACTURER.toUpperCase().indexOf("LG") > -1)
		        {
		        }
		    }
		   
		    if (DeviceList.isModelCountry(mThis))
		    {
		    	recommandText.setVisibility(View.VISIBLE);
		    }
		}
		
		okButton = (Button)findViewById(R.id.ButtonOK);
		okButton.setOnClickListener(this);
		// Nothing here checks a switch from the stored RunClassName, so OK becomes usable only
		// after the user toggles one.
		okButton.setEnabled(false);		
		
		mThis = this;
	}
	
	@Override
	public void onDestroy() 
    {
    	super.onDestroy();
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    	// Any entry that is not granted shows the dialog for the checked mode and returns without
    	// saving. An empty grantResults array, as from a cancelled request, is also treated as a
    	// denial. When everything is granted, agreePermissions2 and AutoRecode are set to "Y",
    	// then RecordingsActivity opens and this screen finishes.
    	if (requestCode == 1)
        {
    		if (grantResults.length > 0)
    		{
    			for (int grantResult: grantResults)
    			{
    				if (grantResult != PackageManager.PERMISSION_GRANTED)
    				{
    					if (eonRecordingSwitch.isChecked())
    					{
    						createDialog(1).show();
    					}
    					else
    					{
    						createDialog(2).show();

    					}
                        return;
    				}
    			}
    			
    			final SQLiteDatabase    db = dbHelper.getWritableDatabase();
    			dbHelper.putKeyData(db, "agreePermissions2" , "Y");
    			dbHelper.putKeyData(db, "AutoRecode" , "Y");
    			db.close();
    			
    			goContent();
    			finish();
    		}
    		else if (eonRecordingSwitch.isChecked())
    		{
	    		createDialog(1).show();
    		}
    		else
    		{
    			createDialog(2).show();
    		}
        }
    }
}
