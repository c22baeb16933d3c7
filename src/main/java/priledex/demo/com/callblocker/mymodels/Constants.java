/*
 * Default category names held in static fields that are not final, so any code can reassign them.
 */
package priledex.demo.com.callblocker.mymodels;

public class Constants {

   public static String category_name="Missed";

   public static String category_namehome="BlackList";
}
