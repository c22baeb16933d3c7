/*
 * Static helpers that a screen calls from its own lifecycle callbacks. Each one looks up the
 * banner by id and forwards the call only when the layout has a banner, so screens without one can
 * call them too. All screens share the one static native ad slot.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The app's ad helper: keeps the native ad of the screen that shows one, and passes a screen's
 * resume, pause and destroy on to its banner (the AdView with id adView), if it has one.
 */
public class AdAdmob {

	/**
	 * Null while no native ad is held; initNative destroys the held ad before clearing the slot.
	 */
	public static UnifiedNativeAd nativeAd;

	/**
	 * A screen starts without the native ad of the screen before it.
	 */
	public static void initNative() {
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		nativeAd = null;
	}

	public static void adResume(Activity activity) {
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		if (adView != null) {
			adView.resume();
		}
	}

	public static void adPause(Activity activity) {
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		if (adView != null) {
			adView.pause();
		}
	}

	public static void adDestroy(Activity activity) {
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		if (adView != null) {
			adView.destroy();
		}
		// Destroying a screen also releases the shared native ad, so the next screen starts with
		// none.
		initNative();
	}
}
