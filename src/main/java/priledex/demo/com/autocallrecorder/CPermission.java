/*
 * Holds static helpers for the consent and storage/contacts permission flow of an Activity passed
 * in as a Context. checkAgree reads agreePermissions and, unless it is "Y", replaces the caller
 * with Alert0. checkMPermission requests the permissions. createDialog and goPermissionSetting
 * serve a denial: the dialog offers a retry or a route to the app settings page.
 */
package priledex.demo.com.autocallrecorder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.RequiresApi;

import unnamed.PermissionRetryListener;
import unnamed.PermissionSettingListener;
import unnamed.DismissListener;

public class CPermission
{

	/**
	 * A missing key and any value other than "Y" both redirect. For example, "N" starts Alert0 and
	 * finishes the caller. The cast requires that the context is an Activity.
	 */
	public static void checkAgree(Context context, MyDBHelper dbHelper)
	{
		SQLiteDatabase  db = dbHelper.getWritableDatabase();

		String aValue = dbHelper.getKeyData(db, "agreePermissions");
		
		db.close();

		if (aValue != null)
		{
			if (aValue.equals("Y") == false)
			{
				Intent  alertIntent = new Intent(context,Alert0.class);
				alertIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(alertIntent);
				((Activity)context).finish();
			}
		}
		else
		{
			Intent  alertIntent = new Intent(context,Alert0.class);
			alertIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(alertIntent);
			((Activity)context).finish();
		}
	}

	public static void checkMPermission(Context context)
	{
		// Uses request code 1, and the results arrive in that activity's
		// onRequestPermissionsResult.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			((Activity)context).requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS}, 1);
		}
	}

	
	/**
	 * Only id 1 gets a message and buttons. Settings is offered when neither permission has a
	 * rationale to show, for example after a permanent denial, and retry otherwise.
	 */
	@RequiresApi(api = android.os.Build.VERSION_CODES.M)
	public static Dialog createDialog(int id, Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (id == 1)
		{
			builder.setMessage(context.getResources().getString(R.string.sNoAgree));
			if ((((Activity)context).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) == false) &&
					((Activity)context).shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) == false)
			{
				builder.setPositiveButton(context.getResources().getString(R.string.sSttng001), new PermissionSettingListener(context));
			}
			else
			{
				builder.setPositiveButton(context.getResources().getString(R.string.rty001), new PermissionRetryListener(context));
			}
			builder.setNeutralButton(context.getResources().getString(R.string.sExt001), new DismissListener());
		}
		return builder.create();
	}



	public static void goPermissionSetting(Context context)
	{
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + context.getPackageName()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK also lets a non-Activity context start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}

}
