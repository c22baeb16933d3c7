// Replacement for the passcode-lock library's EasyLock (p32929.easypasscodelock): keeps the passcode and asks for it before an activity can be used.
package p32929.easypasscodelock.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class EasyLock {
    private static final String PREFS = "easylock";
    private static final String KEY_PASSCODE = "passcode";

    private EasyLock() {
    }

    /** The stored passcode, or null when none is set. */
    public static String getPasscode(Context context) {
        return prefs(context).getString(KEY_PASSCODE, null);
    }

    /** Stores the passcode; null removes it. */
    public static void setPasscode(Context context, String passcode) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (passcode == null) {
            editor.remove(KEY_PASSCODE);
        } else {
            editor.putString(KEY_PASSCODE, passcode);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A passcode field: digits, shown as dots. */
    public static EditText passcodeField(Context context, String hint) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setHint(hint);
        return field;
    }

    /**
     * With a passcode stored, covers the activity with a full-screen lock screen that asks for it:
     * the right one opens the activity, a wrong one is refused with a message, and leaving the
     * lock screen (Back) closes the activity. Without a passcode it does nothing.
     */
    public static void checkPassword(final Activity activity) {
        final String passcode = getPasscode(activity);
        if (passcode == null) {
            return;
        }
        // A full-screen dialog over the activity asks for the passcode here, while the library
        // opens a lock-screen activity of its own.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(activity);
        title.setText("Enter your passcode");
        title.setGravity(Gravity.CENTER);
        final EditText input = passcodeField(activity, "Passcode");
        Button unlock = new Button(activity);
        unlock.setText("Unlock");
        layout.addView(title);
        layout.addView(input);
        layout.addView(unlock);
        dialog.setContentView(layout);

        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passcode.equals(input.getText().toString())) {
                    dialog.dismiss();
                } else {
                    input.setText("");
                    Toast.makeText(activity, "Wrong passcode", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                activity.finish();
            }
        });
        dialog.show();
    }
}
