/*
 * Declares an empty public class that has no fields or methods.
 */
package priledex.demo.com.autocallrecorder;

public class ListPlay {
}
