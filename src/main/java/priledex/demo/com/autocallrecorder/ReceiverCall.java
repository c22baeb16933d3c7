/*
 * Reacts to phone-state broadcasts by stopping or starting a recording service, and keeps a
 * "CallType" value in the app's key/value store so it can tell incoming calls from outgoing ones.
 * Each broadcast opens the database through a fresh MyDBHelper and reads two settings: the service
 * class name ("RunClassName") and the "AutoRecode" switch. It then branches on the call state.
 * RINGING stores "1", IDLE resets it to "0", and OFFHOOK reads it back and starts the service with
 * that type (or "2"), the number and the contact name. For an incoming call to be tagged, the
 * ringing broadcast must be handled before the off-hook one.
 */
package priledex.demo.com.autocallrecorder;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Date;
import java.util.List;

import priledex.demo.com.autocallrecorder.model.CalllistModel;

public class ReceiverCall extends BroadcastReceiver
{
    /**
     * Static and replaced on every onReceive, so the last broadcast's helper is the one other code
     * sees.
     */
    public static MyDBHelper dbHelper;
    public static int gState;

    /**
     * Queries the contacts PhoneLookup filter URI for the number and returns the first row's
     * display name, or "" when the query gives no cursor or no match.
     */
    public  String getContactName(String phoneNumber, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

        String contactName = "";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }

        return contactName;
    }

    /**
     * Scans the running-service list and returns true on the first entry whose class name equals
     * serviceClassName exactly; a simple name without the package will not match.
     */
    public boolean isServiceRunning(Context context, String serviceClassName){
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }


    /**
     * Reads the newest call-log row: DATE descending, with the limit carried as the call log's
     * limit parameter, so the loop runs at most once. If call-log permission is missing, the
     * SecurityException is caught and an empty model is returned, as it is when the query gives no
     * cursor.
     */
    public static CalllistModel getLastCallDetails(Context context) {

        CalllistModel calllistModel = new CalllistModel();


        // The limit travels as a URI query parameter, so the provider itself returns at most one
        // row.
        Uri contacts = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, "1").build();

        try {
            Cursor managedCursor = context.getContentResolver().query(contacts, null, null, null, CallLog.Calls.DATE + " DESC");
            if (managedCursor == null) return calllistModel;

            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);

            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);

            // Each pass overwrites the same model, so with more rows the last row read would win.
            if (managedCursor.moveToFirst() == true) {
                do {
                    String callDuration = managedCursor.getString(duration);
                    String phNumber = managedCursor.getString(number);
                    String callType = null;
                    // Missed, rejected and other calls to this phone count as incoming.
                    if (managedCursor.getInt(type) != CallLog.Calls.OUTGOING_TYPE)
                        callType = "incoming";
                    else
                        callType = "outgoing";
                    String callDayTime = managedCursor.getString(date);

                    // DATE holds epoch milliseconds as text; Long.valueOf throws
                    // NumberFormatException if it is null.
                    Date callDate = new Date(Long.valueOf(callDayTime));
                    String Datestr=callDate.toString();



                    Log.e("TAG", "callDuration " + callDuration + " callerName Unknown phNumber " + phNumber + " callType " + callType);


                    // The name is always the literal "Unknown" here; no contact lookup is made.
                    calllistModel.setCallNm("Unknown");
                    calllistModel.setCallNum(phNumber);
                    calllistModel.setCallType(callType);


                } while (managedCursor.moveToNext());

            }
            managedCursor.close();
        } catch (SecurityException e) {
            Log.e("Security Exception", "User denied call log permission");
        }
        return calllistModel;

    }




    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        dbHelper = new MyDBHelper(context, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        if (dbHelper == null) {
            return;
        }


        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try{
            // Blocks the thread running onReceive for one second before the settings are read.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Class serviceClass = ServiceCall.class;  //Default Call Service
        // Example: a stored "ServiceCall" becomes "<package>.ServiceCall". A missing key yields
        // "<package>.null", which throws ClassNotFoundException, so ServiceCall.class stays in
        // use.
        String runClass = dbHelper.getKeyData(db, "RunClassName");
        try {
            serviceClass = Class.forName(context.getPackageName() + "." +  runClass);
            Log.e("incomingNumber>>>>>>>", runClass);

            Log.e("incomingNumber>>>>>>>", "Service " + runClass);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Assumes the broadcast carries extras; getExtras() returning null would throw here.
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        Log.e("TAG", "statestr" + stateStr + " number " + number);
// checking status of Call Recorder button
//if it's not "Y" than stop recording
        String autoRecode = dbHelper.getKeyData(db, "AutoRecode");
        // Closed before branching; each state branch below opens and closes its own database.
        db.close();

        // Only an explicit value other than "Y" stops recording. A missing key (null) falls
        // through and recording stays enabled. The configured class is the one stopped.
        if(autoRecode != null && !autoRecode.equals("Y")){
            Intent stopIntent = new Intent(context, serviceClass);
            context.stopService(stopIntent);
        }else {
            String action = intent.getAction();
            String callState = null;
            // "state" is the value of TelephonyManager.EXTRA_STATE, so callState matches stateStr.
            callState = intent.getStringExtra("state");
            // The lasting effect of this branch is the reset to "0"; the lookups only feed log
            // lines.
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(callState)) {
                //State Idle is returned when a call disconnects.
                final Intent it = new Intent(context, serviceClass);
                CalllistModel call = getLastCallDetails(context);
                Log.e("TAG", "statestr" + stateStr + " number " + number);
                Log.e("incomingNumber>>>>>>>", callState);
                getContactName(number, context);
                String callerName = getContactName(number, context);
                Log.e("TAG", "get contact name" + callerName);

                final SQLiteDatabase callTypeDb = dbHelper.getWritableDatabase();
                {

                    // Resetting here makes the next OFFHOOK that has no RINGING before it count as
                    // outgoing.
                    dbHelper.putKeyData(callTypeDb, "CallType", "0");


                }
                callTypeDb.close();

            }

            if (TelephonyManager.EXTRA_STATE_RINGING.equals(callState)) {
                //Ringing state . Incoming call.
                final Intent it = new Intent(context, serviceClass);

                Log.e("TAG", "statestr" + stateStr + " number " + number);

                final SQLiteDatabase callTypeDb = dbHelper.getWritableDatabase();
                {

                    // Marks the call as incoming; OFFHOOK reads this back to tag the recording.
                    dbHelper.putKeyData(callTypeDb, "CallType", "1");


                }


                String incomingNumber = intent.getExtras().getString("incoming_number");
                android.util.Log.e("tag", "Incoming number : " + incomingNumber);

                getContactName(incomingNumber, context);
                String callerName = getContactName(incomingNumber, context);
                Log.e("TAG", "get contact name" + callerName);


                callTypeDb.close();

            }
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(callState)) {
                //Off hook when a call is answered or dialed.


                Log.e("TAG", "statestr" + stateStr + " number " + number);


                final SQLiteDatabase callTypeDb = dbHelper.getWritableDatabase();
                // Reads the value that the last RINGING or IDLE broadcast wrote.
                final String calltype = dbHelper.getKeyData(callTypeDb, "CallType");
                callTypeDb.close();

                String ct = "2";
                // Example: RINGING stored "1", so ct becomes "1". After IDLE stored "0", or with
                // no key, ct stays "2".
                if(calltype == null || calltype.equals("") || calltype.equals("0")) {
                    //No ringing before, so this is an outgoing call.
                    ct = "2";//2 for outgoing call

                }else {
                    ct = calltype;
                    //Incoming call, type stored while ringing.
                }


                final Intent it = new Intent(context, serviceClass);
                it.putExtra("CallType", ct);

                String incomingNumber = intent.getStringExtra("incoming_number");

                getContactName(incomingNumber, context);
                String callerName = getContactName(incomingNumber, context);
                Log.e("TAG", "get contact name" + callerName);

                String number1 = intent.getStringExtra("number");

                Log.e("TAG", "without permission get contact name" + getContactName(incomingNumber, context) + " number " + number1);

                Log.e("incomingNumberTAG","number " +incomingNumber);
                // Number and name extras are added only for a non-empty number; otherwise the
                // service gets CallType alone.
                if (incomingNumber != null && !incomingNumber.equals(""))
                {
                    it.putExtra("CallNum", incomingNumber);
                    it.putExtra("CallNm", callerName);
                    Log.e("CallNumTAG",incomingNumber);




                }

                // From API 26 a background start needs startForegroundService, and the started
                // service must then call startForeground promptly or the system stops it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("CallNumTAG","startForegroundService");
                    context.startForegroundService(it);
                } else {
                    Log.e("CallNumTAG","startForegroundService");
                    context.startService(it);
                }


            }
        }
    }
}
