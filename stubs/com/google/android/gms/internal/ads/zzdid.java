// Stand-in for the ad SDK's internal zzdid (com.google.android.gms.internal.ads): a key manager for one primitive class.
package com.google.android.gms.internal.ads;

public interface zzdid<P> {
    Class<P> zzarz();
}
