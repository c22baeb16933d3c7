/*
 * Row model for the blocker's numbers table, built from a ContentValues row by fromValues. It also
 * holds the two conversions between the '*' wildcard the user types and the '%' that is stored.
 */
package priledex.demo.com.callblocker.mymodels;

import android.content.ContentValues;

/**
 * One row of the "numbers" table. The number is kept in database form, where a '*' typed by the
 * user (any digits) is stored as SQL's '%'.
 */
public class Number {
    public String number;

    public String name;

    /**
     * 0 on the black list, 1 on the white list.
     */
    public int allow;

    /**
     * Epoch milliseconds of the last blocked call, null while none was blocked.
     */
    public Long lastCall;

    public Integer timesCalled;

    public static Number fromValues(ContentValues values) {
        Number n = new Number();
        n.number = values.getAsString("number");
        n.name = values.getAsString("name");
        // A missing allow column reads as 0, which puts the entry on the black list.
        Integer allow = values.getAsInteger("allow");
        n.allow = allow == null ? 0 : allow;
        // getAsLong gives null for a null column, so lastCall stays null until a block is counted.
        n.lastCall = values.getAsLong("lastCall");
        // Kept boxed, so a null count stays null instead of becoming 0.
        n.timesCalled = values.getAsInteger("timesCalled");
        return n;
    }

    /**
     * "+49151*" as typed becomes "+49151%" as stored.
     */
    public static String wildcardsViewToDb(String number) {
        return number.replace('*', '%');
    }

    public static String wildcardsDbToView(String number) {
        // The reverse of wildcardsViewToDb: '+49151%' shows as '+49151*'. Any literal '%' or '*'
        // in the number is converted too.
        return number.replace('%', '*');
    }
}
