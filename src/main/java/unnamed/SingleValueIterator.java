/*
 * hasNext stays true until the first next call sets consumed; any later next throws
 * NoSuchElementException instead of repeating value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdfp;

import java.util.NoSuchElementException;

/**
 * Iterator which returns a single object.
 */
public final class SingleValueIterator extends zzdfp {

   public final Object value;

   /**
    * Starts false; nothing resets it.
    */
   public boolean consumed;

   public SingleValueIterator(Object value) {
      this.value = value;
   }

   @Override
   public final boolean hasNext() {
      return !consumed;
   }

   @Override
   public final Object next() {
      if (consumed) {
         throw new NoSuchElementException();
      }
      consumed = true;
      return value;
   }
}
