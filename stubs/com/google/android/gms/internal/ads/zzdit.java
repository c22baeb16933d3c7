// Stand-in for the ad SDK's internal zzdit (com.google.android.gms.internal.ads): holds the key-manager container type `a`.
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class zzdit {

    public interface a {
        <Q> zzdid<Q> a(Class<Q> clazz);

        zzdid<?> b();

        Class<?> c();

        Set<Class<?>> a();

        Class<?> d();
    }
}
