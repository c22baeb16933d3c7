/*
 * Maps zzdrt.zze constants to case numbers 1 to 7, each at index constant minus 1 in an array
 * sized by zzbah(); a constant of 3 would put its number at ordinalMap[2], and unset slots stay 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdrt;

public final class OrdinalSwitchMap {
   public static final int[] ordinalMap = new int[zzdrt.zze.zzbah().length];
   static {
      // NoSuchFieldError is caught per entry, so an absent constant leaves only its own slot at 0.
      try {
         ordinalMap[zzdrt.zze.zzhmv - 1] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }
      try {
         ordinalMap[zzdrt.zze.zzhmw - 1] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }
      try {
         ordinalMap[zzdrt.zze.zzhmu - 1] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }
      try {
         ordinalMap[zzdrt.zze.zzhmx - 1] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }
      try {
         ordinalMap[zzdrt.zze.zzhmy - 1] = 5;
      } catch (NoSuchFieldError ignored) {
         ;
      }
      try {
         ordinalMap[zzdrt.zze.zzhms - 1] = 6;
      } catch (NoSuchFieldError e) {
         ;
      }
      try {
         ordinalMap[zzdrt.zze.zzhmt - 1] = 7;
      } catch (NoSuchFieldError ignored) {
         ;
      }
   }
}
