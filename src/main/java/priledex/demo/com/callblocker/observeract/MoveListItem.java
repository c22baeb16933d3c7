/*
 * Reorders entries of the BlacklistHome list. It exchanges the stored contents of two rows in the
 * numbers table and then notifies BlacklistObserver so the screen reloads. The adapter supplies
 * the position and the neighbour, and the database supplies the full rows. The ids stay where they
 * are, so the id ordering now shows the two entries swapped.
 */
package priledex.demo.com.callblocker.observeract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.mymodels.Number;

/**
 * Moves one entry of the list on screen by swapping its row with its neighbour's. The lists are
 * shown in id order, so the two rows swap their contents and keep their ids.
 */
public class MoveListItem {
    /**
     * The screen whose numberAdapter gives positions and neighbours; it also serves as the context
     * for DbHelper.
     */
    public BlacklistHome blacklistHome;

    public MoveListItem(BlacklistHome blacklistHome) {
        this.blacklistHome = blacklistHome;
    }

    public void moveUp(Number n) {
        move(n, -1);
    }

    public void moveDown(Number n) {
        move(n, 1);
    }

    /**
     * The first entry does not move up, nor the last one down.
     */
    public void move(Number n, int step) {
        // getPosition gives -1 when the entry is not in the adapter, and the check below rejects
        // that too.
        int position = blacklistHome.numberAdapter.getPosition(n);
        // step is -1 for up and 1 for down. At position 0, up gives -1 and returns; on the last
        // row, down gives count and returns.
        int other = position + step;
        if (position < 0 || other < 0 || other >= blacklistHome.numberAdapter.getCount()) {
            return;
        }
        Number neighbour = blacklistHome.numberAdapter.getItem(other);
        SQLiteOpenHelper dbHelper = new DbHelper(blacklistHome);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Both rows are read again by number, so every column, counters included, moves with
            // its entry.
            ContentValues row = readRow(db, n.number);
            ContentValues neighbourRow = readRow(db, neighbour.number);
            // Returning here still closes the helper through finally, but it skips the
            // notification, so the screen stays as it was.
            if (row == null || neighbourRow == null) {
                return;
            }
            String id = row.getAsString("id");
            String neighbourId = neighbourRow.getAsString("id");
            // Dropping the ids lets each row's contents be written over the other row without
            // changing either id.
            row.remove("id");
            neighbourRow.remove("id");
            // For example, with rows id 3 (A) and id 4 (B), id 3 gets B's values and then id 4
            // gets A's, so the list in id order reads B, A.
            db.update("numbers", neighbourRow, "id=?", new String[]{id});
            db.update("numbers", row, "id=?", new String[]{neighbourId});
        } finally {
            dbHelper.close();
        }
        BlacklistObserver.notifyUpdated();
    }

    public ContentValues readRow(SQLiteDatabase db, String number) {
        // If several rows share the number, the one with the lowest id is taken.
        Cursor cursor = db.query("numbers", null, "number=?", new String[]{number}, null, null, "id ASC");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return values;
        } finally {
            cursor.close();
        }
    }
}
