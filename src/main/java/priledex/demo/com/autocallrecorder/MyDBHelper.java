/*
 * Opens the app's SQLite database and keeps two tables there. The list table holds one row per
 * recording, keyed by path or by mediaId, and the config table holds key/data text pairs. Callers
 * open a database with getWritableDatabase, pass it in, and close it themselves. Text values are
 * put into the SQL with their single quotes doubled. onCreate only creates tables that are
 * missing, and onUpgrade just runs it again.
 */
package priledex.demo.com.autocallrecorder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDBHelper extends SQLiteOpenHelper {

	/**
	 * Every screen opens the helper with dbNm and dbVer, so all of them share one database file.
	 */
	public static String dbNm = "eonAutoCallRecoder.db";
	public static int dbVer = 1;
	public static String listTbNm = "AutoCallRecoderList";
	public static String configTbNm = "AutoCallRecoderConfig";
	public static String tbNm3 = "";
	public static String PageNm = "AutoCallRecoder";

	public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
					  int version) {
		super(context, name, factory, version);
	}

	/**
	 * The id arrives as a long but is compared as quoted text against the varchar mediaId column.
	 */
	public void removeMediaData(SQLiteDatabase db,long mediaId) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from "+listTbNm+" where  mediaId =   '"+mediaId+"'  ;");
		db.execSQL(sb.toString());
	}
	// records in the favourites folder are kept
	public void removeAudioRecord(SQLiteDatabase db,String recordFilePath) {
		if (!recordFilePath.contains("Fav Calls")){
			StringBuilder sb = new StringBuilder();
			sb.append("delete from "+listTbNm+" where  path =   '"+recordFilePath.replaceAll("'", "''")+"'  ;");
			Log.e("TAG", "delete" + sb.toString());
			db.execSQL(sb.toString());
		}

	}
	/**
	 * Returns null when the key has no row. When several rows share the key, the first one the
	 * cursor yields wins, because keys are not unique in the schema.
	 */
	public String getKeyData(SQLiteDatabase db,String key) {
		Cursor cursor = null;

		cursor = db.rawQuery("SELECT data FROM "+configTbNm+" WHERE keys=?", new String[] { String.valueOf(key) });
		if (cursor.getCount()==0) { cursor.close(); return null; }
		cursor.moveToNext(); 
		String data = cursor.getString(0);
		cursor.close(); 
		return data;
	}
	/**
	 * Unlike putKeyData, it inserts without checking for an existing key.
	 */
	public void insertData(SQLiteDatabase db, String key, String data) {
		db.execSQL("insert into "+configTbNm+" (keys ,data) values  ( '"+key.replaceAll("'", "''")+"' , '"+data.replaceAll("'", "''")+"' );");
	}
	/**
	 * Unlike removeAudioRecord, it deletes rows from the favourites folder too. String.valueOf
	 * turns a null path into the text "null".
	 */
	public void removeAudioRecordSingle(SQLiteDatabase db, String recordFilePath) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from "+listTbNm+" " +
				" where  path =   '"+String.valueOf(recordFilePath).replaceAll("'", "''")+"'  ;");
		Log.e("TAG", "delete" + sb.toString());
		db.execSQL(sb.toString());
	}

	/**
	 * Updates the data when the key exists, otherwise inserts it. This keeps one row per key as
	 * long as every write goes through here.
	 */
	public void putKeyData(SQLiteDatabase db,String key, String data) {
		Cursor cursor = null;

		cursor = db.rawQuery("SELECT data FROM "+configTbNm+" WHERE keys=?", new String[] { String.valueOf(key) });
		if (cursor.getCount()==0) {
			db.execSQL("insert into "+configTbNm+" (keys ,data) values  ( '"+key.replaceAll("'", "''")+"' , '"+data.replaceAll("'", "''")+"' );");
		}
		else {
			db.execSQL("update "+configTbNm+" set data = '"+data.replaceAll("'", "''")+"'  where keys ='"+key.replaceAll("'", "''")+"'  ");
		}
		cursor.close(); 
		return;
	}
	/**
	 * Adds a row holding only mediaId, and only if none has it yet; repeated calls leave a single
	 * row.
	 */
	public void putMediaIdData(SQLiteDatabase db,String mediaId) {
		Cursor cursor = null;

		cursor = db.rawQuery("SELECT mediaId FROM "+listTbNm+" WHERE mediaId='"+mediaId.replaceAll("'", "''")+"'", null);
		if (cursor.getCount()==0) {
			db.execSQL("insert into "+listTbNm+" (mediaId) values  ( '"+mediaId.replaceAll("'", "''")+"'  );");
		}
		cursor.close(); 
		return;
	}

	// moves the record between the "All Calls" and "Fav Calls" folders
	public void putImportData(SQLiteDatabase db,String mediaPath, String isImport) {
		Cursor cursor = null;

		cursor = db.rawQuery("SELECT path FROM "+listTbNm+" WHERE path='"+mediaPath.replaceAll("'", "''")+"'", null);

		String newPath="";

		if(isImport.equals("Y")) newPath=mediaPath.replace("/All Calls/","/Fav Calls/");
		else newPath=mediaPath.replace("/Fav Calls/","/All Calls/");


		if (cursor.getCount()==0) {

			db.execSQL("insert into "+listTbNm+" (path , importYN ) values  ( '"+newPath.replaceAll("'", "''")+"'  , '"+isImport.replaceAll("'", "''")+"' );");
		}
		else {
			db.execSQL("update "+listTbNm+" set  importYN =   '"+isImport.replaceAll("'", "''")+"'  , path =   '"+newPath.replaceAll("'", "''")+"'  where  path='"+mediaPath.replaceAll("'", "''")+"'");
		}

		cursor.close(); 
		return;
	}

	/**
	 * IF NOT EXISTS lets onUpgrade run this again over existing tables without error. Of the
	 * generic f columns, the memo screen uses f1 for the rename flag and f2 for the original file
	 * name.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE  IF NOT EXISTS "+configTbNm+"" +
				"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
				"keys TEXT, " +
				"data TEXT" +
				"  );");

		db.execSQL("CREATE TABLE  IF NOT EXISTS "+listTbNm+"  (_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
				"path varchar(3000)," +
				"CallType INTEGER(4) ," +
				"CallDur INTEGER(12)," +
				"CallDate INTEGER(15)," +
				"CallNew INTEGER(1)," +
				"ContactID INTEGER(15)," +
				"CallNum  varchar(255)," +
				"CallNm  varchar(255)," +
				" importYN varchar(1)," +
				"f1 varchar(300)," +
				"f2 varchar(300)," +
				"f3 varchar(300)," +
				"f4 varchar(300)," +
				"f5 varchar(300)," +
				"f6 varchar(300)," +
				"f7 varchar(300)," +
				"f8 varchar(300)," +
				"f9 varchar(300)," +
				"delYn char(1)," +
				"regDt date," +
				"upDt date," +
				" memo text," +
				"mediaId varchar(300)" +
				");");

	}

	/**
	 * Only creates tables that are missing; existing tables keep their columns and data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
