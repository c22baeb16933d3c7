/*
 * Receives phone state broadcasts and decides, on each ringing call, whether to end it, using
 * Settings for the switches and the numbers table of DbHelper for the lists. The incoming number
 * chooses the rule: an empty number goes to the hidden-number switch, an unlisted one to the
 * out-of-list switch, a listed one to its allow flag. Blocking a listed number also raises its
 * counters and tells BlacklistObserver. endCall then runs, and showNotification follows if that
 * switch is on.
 */
package priledex.demo.com.callblocker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.mymodels.Number;
import priledex.demo.com.callblocker.observeract.BlacklistObserver;
import priledex.demo.com.callblocker.observeract.Settings;

/**
 * Acts on a ringing call: ends it when the number is on the black list, when it is hidden and
 * "block hidden numbers" is on, or when it is on no list and "block out of list" is on. A
 * white-listed number rings.
 */
public class CallBlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the ringing state matters; offhook and idle broadcasts stop here.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        // From Android 9 a ringing call is broadcast twice, once without the number extra: only the
        // one with it counts. A hidden caller arrives with an empty number.
        if (!intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)) {
            return;
        }
        String incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Settings is read fresh on each broadcast, so a switch changed on the settings screen
        // applies to the next call.
        Settings settings = new Settings(context);
        boolean block;
        if (TextUtils.isEmpty(incoming)) {
            block = settings.blockHiddenNumbers();
        } else {
            // A new helper for each call, closed in the finally below even when the lookup throws.
            DbHelper dbHelper = new DbHelper(context);
            try {
                Number number = findNumber(dbHelper, incoming);
                if (number == null) {
                    block = settings.blockOutOfList();
                } else {
                    // allow 0 is the black list. A white-listed entry (1) is never blocked,
                    // whatever the switches say.
                    block = number.allow == 0;
                    if (block) {
                        ContentValues values = new ContentValues();
                        // Only blocked listed numbers are counted; hidden and out-of-list calls
                        // leave the table untouched.
                        values.put("lastCall", System.currentTimeMillis());
                        // For example, a stored count of 2 becomes 3.
                        values.put("timesCalled", number.timesCalled + 1);
                        // Matches by the stored form, so with a wildcard entry such as '+49151%'
                        // that pattern's row is counted, not the incoming digits.
                        dbHelper.getWritableDatabase().update("numbers", values, "number=?", new String[]{number.number});
                        // Lets an open list screen reload and show the new counters.
                        BlacklistObserver.notifyUpdated();
                    }
                }
            } finally {
                dbHelper.close();
            }
        }
        if (block) {
            endCall(context);
            if (settings.showNotifications()) {
                // A hidden caller has no number to show, so the text is a fixed string; its hash
                // then gives all hidden calls one shared notification id.
                showNotification(context, TextUtils.isEmpty(incoming) ? context.getString(R.string.blocked_hidden_number) : incoming);
            }
        }
    }

    /**
     * The entry for the number as it arrives: the exact stored number first, else an entry whose
     * wildcards ('%' in the stored form) match it. Null when it is on no list.
     */
    public static Number findNumber(DbHelper dbHelper, String incoming) {
        // An exact stored match uses equality. Otherwise the incoming number is tested against
        // every stored pattern with LIKE, so '+49151%' matches '+491511234'.
        String selection = dbHelper.hasNumber(incoming) ? "number = ?" : "? LIKE number";
        // Ordering by id means the first entry in list order wins when several patterns match.
        Cursor cursor = dbHelper.getReadableDatabase().query("numbers", null, selection, new String[]{incoming}, null, null, "id ASC");
        Number number = null;
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            // fromValues reads a missing allow as 0, the black list.
            number = Number.fromValues(values);
        }
        cursor.close();
        return number;
    }

    public static void endCall(Context context) {
        // TelecomManager.endCall exists from API 28 and needs ANSWER_PHONE_CALLS, which
        // BlacklistHome asks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            } catch (SecurityException e) {
                // Without the permission the call keeps ringing; the exception is only logged.
                Log.e("TAG", "no permission to end the call", e);
            }
        }
    }

    public static void showNotification(Context context, String number) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every block.
            notificationManager.createNotificationChannel(new NotificationChannel("callblock_channel", context.getString(R.string.blocked_call), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "callblock_channel");
        builder.setSmallIcon(R.drawable.ic_rejected);
        builder.setContentTitle(context.getString(R.string.blocked_call));
        builder.setContentText(number);
        builder.setAutoCancel(true);
        // The id comes from the shown text, so blocking the same number again replaces its
        // notification instead of adding another.
        notificationManager.notify(number.hashCode(), builder.build());
    }
}
