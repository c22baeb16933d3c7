// Stand-in for the ad SDK's AdLoader (com.google.android.gms.ads): every load fails and is reported to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    /** The SDK's "no fill" error code: no ad was available. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports a failed load to the listener on the main thread, after this call returns, as the SDK does. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public static final class Builder {
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here, while the SDK's Builder uses them to set up the
         * loader it builds.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** No ad ever loads, so this listener is never called and not kept. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
