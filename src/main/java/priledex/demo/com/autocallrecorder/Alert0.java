/*
 * Shows a consent screen with OK and Reject buttons. OK stores "Y" under agreePermissions and then
 * finishes. When the activity was started without a ParamID extra, OK also opens Alert1Model
 * first. Reject only finishes. CPermission.checkAgree starts this screen whenever that flag is not
 * "Y", so agreeing here stops the redirect.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Alert0 extends Activity implements View.OnClickListener
{
	public TextView    alertText;

	public Button      okButton;
	public Button      rejectButton;

	public String      paramId;

	public MyDBHelper	dbHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert0);
		
		Intent intent = getIntent();

		// CPermission.checkAgree starts this activity with no extras, so ParamID is null on that
		// path. In onClick, any non-null value keeps OK from opening Alert1Model.
		paramId = intent.getStringExtra("ParamID");

		dbHelper = new MyDBHelper(this,MyDBHelper.dbNm,null,MyDBHelper.dbVer);

		okButton = (Button)findViewById(R.id.ButtonOK);
		okButton.setOnClickListener(this);
		rejectButton = (Button)findViewById(R.id.ButtonReject);
		rejectButton.setOnClickListener(this);

		alertText = (TextView)findViewById(R.id.alertText);

		// "C" shows the notice with only a confirm button
		if (paramId != null)
		{
			if (paramId.equals("C"))
			{
				rejectButton.setVisibility(View.GONE);
				alertText.setVisibility(View.GONE);
				okButton.setText(getResources().getString(R.string.bOk));
			}
		}
	}

	public void goContent()
	{
		Intent  intent = new Intent(Alert0.this, Alert1Model.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

	@Override
	public void onClick(View view)
	{
		final SQLiteDatabase    db;
		switch (view.getId())
		{
			case R.id.ButtonOK:
				// The flag is written before finish() so a later CPermission.checkAgree call finds
				// "Y" and does not bring this screen back.
				db = dbHelper.getWritableDatabase();
				dbHelper.putKeyData(db, "agreePermissions" , "Y");
				db.close();

				if (paramId == null)
				{
					goContent();
				}

				finish();

				break;

			case R.id.ButtonReject:

				finish();

				break;
			default:
				break;
		}
	}
}
