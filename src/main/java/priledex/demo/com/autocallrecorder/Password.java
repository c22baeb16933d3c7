/*
 * Lets the user switch a password on or off and set it, stored under the key "password" in the
 * config table. onCreate loads the stored value, and if it is non-empty turns the switch on, which
 * runs onCheckedChanged at once. Each toggle clears and disables both fields, then re-enables them
 * and refills them with the saved value when the switch is on. OK saves whatever the two fields
 * hold when they match. So switching off and pressing OK stores "", which onCreate then treats as
 * no password.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

public class Password extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public Switch passwordSwitch;
	public EditText passwordEdit, confirmEdit;
	public Button backButton, okButton;
	public ImageButton cancelButton;

	public static MyDBHelper dbHelper = null;
	public static Password mThis;
	public String savedPassword;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		int id = buttonView.getId();
		if (id == R.id.switch1) {
			passwordEdit.setText("");
			confirmEdit.setText("");

			passwordEdit.setEnabled(false);
			confirmEdit.setEnabled(false);

			if (passwordSwitch.isChecked()) {
				passwordEdit.setEnabled(true);
				confirmEdit.setEnabled(true);

				passwordEdit.setText(savedPassword);
				confirmEdit.setText(savedPassword);
			}
		}
	} 
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.button0) {
			finish();
		}
		else if (vId == R.id.buttonPwOK) {
			String password = passwordEdit.getText().toString();
			String confirmation = confirmEdit.getText().toString();

			// Two empty fields also match and save an empty password.
			if (confirmation.equals(password)) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				dbHelper.putKeyData(db, "password", password);
				db.close();
				Toast.makeText(this, getResources().getString(R.string.savePw), Toast.LENGTH_LONG).show();
				finish();
			}
			else {
				Toast.makeText(this, getResources().getString(R.string.notPw1), Toast.LENGTH_LONG).show();
			}
		}
		else if (vId == R.id.imageButtonCancel) {finish();}
	}
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pw);
		mThis = this;
		dbHelper = new MyDBHelper(mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		passwordEdit = (EditText) findViewById(R.id.editText1);
		confirmEdit = (EditText) findViewById(R.id.editText2);
		okButton = (Button) findViewById(R.id.buttonPwOK);
		okButton.setOnClickListener(this);
		passwordSwitch = (Switch) findViewById(R.id.switch1);
		passwordSwitch.setOnCheckedChangeListener(this);

		backButton = (Button) findViewById(R.id.button0);
		backButton.setOnClickListener(this);

		cancelButton = (ImageButton) findViewById(R.id.imageButtonCancel);
		cancelButton.setOnClickListener(this);

		passwordEdit.setEnabled(false);
		confirmEdit.setEnabled(false);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Null when no password was ever saved; the fields then stay disabled and the switch stays
		// off.
		savedPassword = dbHelper.getKeyData(db, "password");
		db.close();

		if (savedPassword!=null&&savedPassword.length()>0) {
			passwordEdit.setEnabled(true);
			confirmEdit.setEnabled(true);

			// Set before the text because setChecked fires onCheckedChanged, which clears and
			// refills the fields.
			passwordSwitch.setChecked(true); 
			passwordEdit.setText(savedPassword);
			confirmEdit.setText(savedPassword);
		}
	}  

	public static void goUrl1() {
	}  

	@Override	
	public void onDestroy() {
		super.onDestroy();
	}
}
