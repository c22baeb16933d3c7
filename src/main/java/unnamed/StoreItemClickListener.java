/*
 * Opens an app's store link in a viewer when its tile in a store grid is tapped. Two public
 * constructors accept the store adapter of the home screen or of the recordings screen, take that
 * adapter's context, and pass it on to one private constructor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import priledex.demo.com.HomeScreen;
import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.model.StoreModel;

/**
 * An app of the store grid (home screen's exit dialog or recordings screen): opens its store link.
 */
public final class StoreItemClickListener implements View.OnClickListener {
   /**
    * Taken from whichever adapter built the listener and used to start the viewer.
    */
   public final Context context;
   /**
    * The grid item whose link is opened; its link is read at click time, not when the listener is
    * built.
    */
   public final StoreModel model;

   public StoreItemClickListener(HomeScreen.StoreAdapter adapter, StoreModel model) {
      this(adapter.context, model);
   }

   public StoreItemClickListener(RecordingsActivity.StoreAdapter adapter, StoreModel model) {
      this(adapter.context, model);
   }

   private StoreItemClickListener(Context context, StoreModel model) {
      this.context = context;
      this.model = model;
   }

   @Override
   public final void onClick(View view) {
      // The link string becomes the intent's data, so any app that handles that URI can open it.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getItemlink())));
   }
}
