// Replacement for the passcode-lock library's settings screen (p32929.passcodelock): sets, changes or removes the app's passcode.
package p32929.passcodelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import p32929.easypasscodelock.Utils.EasyLock;

/**
 * With no passcode: type a new one twice and save. With one: the current passcode is needed to
 * change it (typed twice) or to remove it.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private String passcode;
    private EditText current;
    private EditText newPasscode;
    private EditText repeat;
    private Button save;
    private Button remove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passcode = EasyLock.getPasscode(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView status = new TextView(this);
        status.setText(passcode == null ? "App lock is off: no passcode is set." : "App lock is on.");
        layout.addView(status);
        current = EasyLock.passcodeField(this, "Current passcode");
        newPasscode = EasyLock.passcodeField(this, "New passcode");
        repeat = EasyLock.passcodeField(this, "New passcode again");
        save = new Button(this);
        save.setText(passcode == null ? "Set passcode" : "Change passcode");
        remove = new Button(this);
        remove.setText("Remove passcode");
        if (passcode != null) {
            layout.addView(current);
        }
        layout.addView(newPasscode);
        layout.addView(repeat);
        layout.addView(save);
        if (passcode != null) {
            layout.addView(remove);
        }
        setContentView(layout);

        save.setOnClickListener(this);
        remove.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (passcode != null && !passcode.equals(current.getText().toString())) {
            Toast.makeText(this, "Wrong passcode", Toast.LENGTH_SHORT).show();
            return;
        }
        if (view == remove) {
            EasyLock.setPasscode(this, null);
            Toast.makeText(this, "Passcode removed", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String typed = newPasscode.getText().toString();
        if (typed.isEmpty()) {
            Toast.makeText(this, "Enter a passcode", Toast.LENGTH_SHORT).show();
        } else if (!typed.equals(repeat.getText().toString())) {
            Toast.makeText(this, "The two passcodes differ", Toast.LENGTH_SHORT).show();
        } else {
            EasyLock.setPasscode(this, typed);
            Toast.makeText(this, "Passcode saved", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
