/*
 * With the permissions held, it closes the add dialog and then starts the system contact picker
 * for a result. BlacklistHome's result handling receives the chosen contact under the PICK_CONTACT
 * request code.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * The add dialog's contacts entry: once the contacts and call log permissions are held, closes the
 * dialog and picks a contact, whose result comes back to BlacklistHome as PICK_CONTACT. Without
 * them it only asks for them.
 */
public final class ContactsClickListener implements View.OnClickListener {
   public final BlacklistHome activity;
   public final Dialog dialog;

   public ContactsClickListener(BlacklistHome activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Without the permissions the dialog stays open and no picker starts.
      if (activity.hasContactAndCallLogPermissions()) {
         dialog.dismiss();
         Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
         activity.startActivityForResult(intent, BlacklistHome.PICK_CONTACT);
      }
   }
}
