// Stand-in for the ad SDK's internal zzdhe (com.google.android.gms.internal.ads): a future result.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Future;

public interface zzdhe<V> extends Future<V> {
}
