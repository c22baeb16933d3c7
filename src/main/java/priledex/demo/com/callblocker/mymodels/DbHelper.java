/*
 * Opens the app's SQLite database at version 4, which holds one table of numbers with name, last
 * call time, call count, allow flag and id. hasNumber checks for an exact match and hasAnyNumber
 * for any row. Each opens a readable database and keeps it in the public database field. An
 * upgrade from any older version drops the table and recreates it, so stored rows are lost.
 */
package priledex.demo.com.callblocker.mymodels;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper
{
    public SQLiteDatabase database;
    public DbHelper(Context context) {
        // Raising this version number makes onUpgrade run on existing installs, which wipes the
        // table.
        super(context, "database", null, 4);
    }

    /**
     * True when at least one row's number text equals number exactly. Numbers written in other
     * formats do not match.
     */
    public boolean hasNumber(String number)
    {
        database = this.getReadableDatabase();

        // The number is bound as a parameter rather than spliced into the SQL. String.valueOf
        // turns a null argument into the text "null".
        Cursor c = database.rawQuery("select * from numbers where number = ?", new String[]{String.valueOf(number)});
        Log.e("TAG", "getCount" + c.getCount());
        if (c.getCount() > 0) {
            c.moveToFirst();
            // The fetched value is only logged; the result depends on the row count alone.
            String exid = c.getString(c.getColumnIndex("number"));
            Log.e("TAG", "exid" + exid + "number" + number);
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }
    public boolean hasAnyNumber()
    {
        database = this.getReadableDatabase();

        // Fetches every row only to count it; true when the table holds at least one row.
        Cursor c = database.rawQuery("select * from numbers", null);
        if (c.getCount() > 0) {

            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so it is assigned automatically when an
        // insert omits it. timesCalled starts at 0.
        String query="CREATE TABLE numbers(number TEXT NOT NULL,name TEXT,lastCall INTEGER,timesCalled INTEGER NOT NULL DEFAULT 0,allow INTEGER,id INTEGER PRIMARY KEY)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS numbers");

        onCreate(db);


    }
}
