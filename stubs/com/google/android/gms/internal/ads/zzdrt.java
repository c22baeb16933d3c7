// Stand-in for the ad SDK's internal zzdrt (com.google.android.gms.internal.ads): holds the constant set zze, numbered from 1.
package com.google.android.gms.internal.ads;

public final class zzdrt {

    public static final class zze {
        public static final int zzhms = 1;
        public static final int zzhmt = 2;
        public static final int zzhmu = 3;
        public static final int zzhmv = 4;
        public static final int zzhmw = 5;
        public static final int zzhmx = 6;
        public static final int zzhmy = 7;

        public static int[] zzbah() {
            return new int[]{zzhms, zzhmt, zzhmu, zzhmv, zzhmw, zzhmx, zzhmy};
        }
    }
}
