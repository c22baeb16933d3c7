package unnamed;

import com.google.android.gms.internal.ads.zzctg;
import com.google.android.gms.internal.ads.zzdhe;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Waits on each future in list order and collects their JSON results into one array.
 */
public final class AdJsonCollector implements Callable {
   public final List futures;

   /**
    * @return a {@code zzctg} holding the JSON array of every non-null result in {@code futures}, or null if there is none.
    */
   @Override
   public final Object call() throws InterruptedException, ExecutionException {
      final JSONArray list = new JSONArray();
      // Each item must be a zzdhe. get() blocks, and an ExecutionException from any future ends
      // the whole call.
      for (final Object item : futures) {
         final Future future = (zzdhe) item;
         final JSONObject json = (JSONObject) future.get();
         // Null results are skipped, so the array can be shorter than the list.
         if (json != null) {
            list.put(future.get());
         }
      }
      // An empty list, or one whose futures all yield null, returns null rather than an empty
      // array.
      if (list.length() == 0) {
         // nothing was collected
         return null;
      } else {
         return new zzctg(list.toString());
      }
   }

   public AdJsonCollector(List futures) {
      this.futures = futures;
   }
}
