/*
 * Exposes one zzdid through the zzdit.a methods: a(Class) and a() both key on the class
 * primitive.zzarz() returns, b() returns the primitive itself, c() its runtime class, and d()
 * null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdid;
import com.google.android.gms.internal.ads.zzdit;

import java.util.Collections;
import java.util.Set;

/**
 * Wraps a single zzdid and hands it out for the one class it supports.
 */
public final class PrimitiveKeyManagerAdapter implements zzdit.a {
   public final zzdid primitive;

   public PrimitiveKeyManagerAdapter(zzdid primitive) {
      this.primitive = primitive;
   }

   @SuppressWarnings("unchecked")
   @Override
   public final <Q> zzdid<Q> a(Class<Q> clazz) {
      // A request for any other class throws InternalError instead of returning a wrongly typed
      // cast.
      if (!primitive.zzarz().equals(clazz)) {
         throw new InternalError("This should never be called, as we always first check supportedPrimitives.");
      }
      return (zzdid<Q>) primitive;
   }

   @Override
   public final zzdid<?> b() {
      return primitive;
   }

   @Override
   public final Class<?> c() {
      return primitive.getClass();
   }

   @Override
   public final Set<Class<?>> a() {
      return Collections.<Class<?>> singleton(primitive.zzarz());
   }

   @Override
   public final Class<?> d() {
      return null;
   }
}
