/*
 * Shared static values and helpers for the recorder: folder names, recording file-name patterns,
 * the two values stored as the recording mode, a shared Handler, and file utilities. The helpers
 * count recordings by extension, copy a file, pick the newest file, list files through filters,
 * and derive a common name prefix from recording file names. The folder helpers work under
 * external storage and fall back to the literal "unmounted" parent when it isn't mounted.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import unnamed.ClickImgTask;
import unnamed.CommonHandler;
import unnamed.ModelFileFilter;
import unnamed.ModelTimeFileFilter;

public class Common {

	/**
	 * The old and new folder names are equal as initialised, so code comparing the two folders
	 * sees a single folder.
	 */
	public static  String beforeAppFolderName= "CallRecorderApp";

	public static  String newAppFolderName= "CallRecorderApp";

	public static String patternStr=".hidden";
	public static String patternVideoStr= ".video.hidden";
	public static String patternM4AStr= ".m4a";
	public static String patternAmrStr= ".amr";

	public static  Activity activity;
	public static Handler handler = new CommonHandler();
	/**
	 * These two strings are the values written under "RunClassName" by the settings screen.
	 */
	public static String serviceCall = "ServiceCall";
	public static String serviceCallModel = "ServiceCallModel"  ;
	public static int nbar=0;

	/**
	 * Produces the "Y"/"N" flag values stored in the settings table.
	 */
	public static String toStringYN(boolean arg) {
		return arg?"Y":"N";
	}

	public static void setClickImg(Activity act, int viewId, int normalImgId, int clickedImgId) {
		// The activity is kept in a static field before the delayed task is posted.
		activity = act;
		// shows the clicked image now and schedules a task for 300 ms later
		((ImageView) act.findViewById(viewId)).setImageDrawable(act.getResources().getDrawable(clickedImgId));
		handler.postDelayed(new ClickImgTask(viewId, normalImgId), 300L);
	}

	public static void fileCopy(File inFile, File outFile) 
			throws IOException 
	{
		// Both streams are closed by try-with-resources even if the transfer throws; the output
		// file is truncated first, since it is opened without append.
		try (FileInputStream in = new FileInputStream(inFile); 
				FileOutputStream out = new FileOutputStream(outFile)) {

			FileChannel fcin = in.getChannel(); 
			FileChannel fcout = out.getChannel();
			long size = fcin.size(); 
			fcin.transferTo(0, size, fcout); 
		}
	}


	/**
	 * A path that does not exist gives 0.
	 */
	public static int getFileCount(String path){
		int ret=0;
		File f = new File(path);   
		if (!f.exists()) return ret;

		File[] files = f.listFiles();
		for (File file : files) {
			String name = file.getName();
			// Extension matching is case-sensitive, so "a.m4a" and "b.mp3" count but "c.M4A" does
			// not; each file counts at most once.
			if (name.endsWith(".m4a")){
				ret++;
			}
			else if (name.endsWith(".mp3")){
				ret++;
			}
			else if (name.endsWith(".amr")){
				ret++;
			}                    
		}

		return ret;
	}


	public static String getCalllistPattenString(File[] files) {

		// Fewer than two files always yields "".
		if (files.length<2) return "" ;

		String callNmPattenStr1= null;
		String callNmPattenStr2= "";
		String callNmPattenStr3= "";
		String callNmPattenStr4= "";
		String recordStr = "";

		int i;

		for (i =0; i < files.length; i++) 
		{
			recordStr = files[i].getName();

			String[] recoderInfoByBar; 
			recoderInfoByBar  = recordStr.split("_");
			if (recoderInfoByBar.length < 3) continue;


			// The name part is the third field from the end after splitting on "_": for "Ann Lee
			// Park_0101_1200.m4a" it is "Ann Lee Park", three words. Files with fewer than three
			// fields are skipped.
			String[] nameWords = recoderInfoByBar[recoderInfoByBar.length-3].split(" ");
			int wordCount = nameWords.length;

			// A one-word name ends the search with "" and a two-word name with its first word,
			// whichever file reaches this point first.
			if (wordCount == 1) return "";
			else
				if (wordCount == 2) return nameWords[0];

			// Later files are compared word by word with the first usable one. The prefix before
			// the first mismatch is returned with a trailing space. For "John Smith X" then "John
			// Doe Y", the result is "John ".
			if (callNmPattenStr1 != null)
			{
				if (!nameWords[0].equals(callNmPattenStr1)) 				return "";
				if (!nameWords[1].equals(callNmPattenStr2)) 				return nameWords[0] + " ";
				if (!nameWords[2].equals(callNmPattenStr3)) 				return nameWords[0] + " " + nameWords[1] + " ";
				if (wordCount>3 && !nameWords[3].equals(callNmPattenStr4)) 	return nameWords[0] + " " + nameWords[1] + " " + nameWords[2] + " ";
			}else {
				callNmPattenStr1 = nameWords[0];
				callNmPattenStr2 = nameWords[1];
				callNmPattenStr3 = nameWords[2];
				if (wordCount > 3) callNmPattenStr4 = nameWords[3];
			}
		}


		// Reached when every usable file agrees with the first one on each word compared; the
		// shared hidden pattern is returned instead of a prefix.
		return patternStr;
	}

	public static File getLastModifiedFile(File[] files) {
		// The array must be non-empty; on equal timestamps the earlier element is kept because the
		// comparison is strict.
		File lastModifiedFile=files[0];
		for (int i = 1; i < files.length; i++) {
			if (lastModifiedFile.lastModified() < files[i].lastModified()) {
				lastModifiedFile = files[i];                    
			}
		}
		return lastModifiedFile;
	}


	static public File[ ] 	searchByFilefilterModelS(File folder) {

		return folder.listFiles( 
				new ModelFileFilter()
				); 
	}

	static public File[ ] 	searchByFilefilterModelTime(File folder, int secondBefore) {

		return folder.listFiles( 
				new ModelTimeFileFilter(secondBefore));
	}

	public static String CursorToJson(Cursor cursor) {

		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.getString(0);
			}
		}

		return "";
	}


	public static void copyModelRecordList(Context context) {

		File callFolder;
		File manufacturerFolder;
		File allCallsFolder;
		File folderFav;

		File[ ] recordFileList1={} ;

		String MODELPATH_ENVIRONMENT = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
				.getAbsolutePath() : "unmounted";
		String CallPathTemp;
		CallPathTemp = DeviceList.CallPathSamsung + "/";
		String manufacturer = Build.MANUFACTURER;


		// For this manufacturer the method returns without touching any folder.
		if (manufacturer.toUpperCase().indexOf("LG") > -1) 
		{
			CallPathTemp = DeviceList.CallPathLG + DeviceList.CallPathSamsung;

			if (recordFileList1.length>0 ) 
			{				
				String fileNm = recordFileList1[0].getName();
				fileNm = fileNm.replaceAll("CALL_","");

				String query;

				query = "SELECT f2  FROM AutoCallRecoderList where f2 = '" + fileNm.replaceAll("'","''") + "' "  ;

				SQLiteDatabase db=null;
				// the database is never opened here, so this call throws
				db.rawQuery(query, null);
			}

			return;
		}

		String allCallsPath = DeviceList.CallPathSamsung + Common.newAppFolderName + "/All Calls/";
		String favCallsPath = DeviceList.CallPathSamsung + Common.newAppFolderName + "/Fav Calls/";

		// When the call folder is missing, each deeper check runs only if the folder before it is
		// missing too, and the mkdir calls run innermost first as the checks unwind; mkdir creates
		// only the last path element, so it fails when that folder's parent doesn't exist.
		callFolder    = new File(MODELPATH_ENVIRONMENT, CallPathTemp);
		if (!callFolder.exists()) {
			manufacturerFolder = new File(MODELPATH_ENVIRONMENT, manufacturer);
			if (!manufacturerFolder.exists()) {
				folderFav = new File(MODELPATH_ENVIRONMENT, favCallsPath);
				if (!folderFav.exists()) {
					allCallsFolder = new File(MODELPATH_ENVIRONMENT, allCallsPath);
					if (!allCallsFolder.exists()) {
						MyDBHelper dbHelper;
						String dbNm = MyDBHelper.dbNm;
						int dbVer = MyDBHelper.dbVer;

						dbHelper = new MyDBHelper(context, dbNm, null, dbVer);
						dbHelper.getWritableDatabase();

						searchByFilefilterModelTime(callFolder,24*60);
						dbHelper.close();
					}
					allCallsFolder.mkdir();
				}
				folderFav.mkdir();
			}
			manufacturerFolder.mkdir();
		}

	}

	public static void copyModelRecordList1(Context context) {
		throw new UnsupportedOperationException();
	}



	public static void FolderNameChange() {
		File folder;
		File newFolder;

		String MODELPATH_ENVIRONMENT = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED) ? android.os.Environment.getExternalStorageDirectory()
				.getAbsolutePath() : "unmounted";

				folder    = new File( MODELPATH_ENVIRONMENT,beforeAppFolderName);

				// The rename happens only when the old folder exists and the new one does not;
				// with equal names as initialised, the new one always exists in that case, so
				// nothing is renamed.
				if (folder.exists() ) {
					newFolder    = new File( MODELPATH_ENVIRONMENT,newAppFolderName);
					if (!newFolder.exists() ) 
						folder.renameTo(newFolder);
				}

	}

}
