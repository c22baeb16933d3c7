/*
 * Declares an empty public class with no fields or methods.
 */
package priledex.demo.com.autocallrecorder;

public class CRate {

}
