// Stand-in for the ad SDK's internal zzctg (com.google.android.gms.internal.ads): a JSON text result.
package com.google.android.gms.internal.ads;

public class zzctg {
    private final String json;

    public zzctg(String json) {
        this.json = json;
    }
}
