// Stand-in for the ad SDK's internal zzdfp (com.google.android.gms.internal.ads): an iterator that cannot remove.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public abstract class zzdfp<E> implements Iterator<E> {
}
