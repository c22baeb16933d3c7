/*
 * Presets the shared static Constants.category_name before handing over to ShowCallLog's onCreate,
 * so the inherited call log screen starts on the Rejected category.
 */
package priledex.demo.com.callblocker;

import android.os.Bundle;

import priledex.demo.com.callblocker.mymodels.Constants;

/**
 * The calls that were blocked: the call log screen opened on its Rejected list.
 */
public class MyBlockedCalls extends ShowCallLog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Constants.category_name = "Rejected";
        super.onCreate(savedInstanceState);
    }
}
