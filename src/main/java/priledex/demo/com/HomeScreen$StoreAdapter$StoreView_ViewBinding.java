/*
 * Fills the three view fields of a StoreAdapter.StoreView row holder from the row's root view, and
 * clears them again on unbind. The constructor looks up each id under source and casts it to the
 * declared widget type. unbind nulls target before the fields, so the holder and this binder are
 * released together.
 */
package priledex.demo.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class HomeScreen$StoreAdapter$StoreView_ViewBinding implements Unbinder {
   public HomeScreen.StoreAdapter.StoreView target;

   @UiThread
   public HomeScreen$StoreAdapter$StoreView_ViewBinding(HomeScreen.StoreAdapter.StoreView target, View source) {
      this.target = target;

      target.imgitem = Utils.findRequiredViewAsType(source, R.id.imgitem, "field 'imgitem'", ImageView.class);
      target.txtitemname = Utils.findRequiredViewAsType(source, R.id.txtitemname, "field 'txtitemname'", TextView.class);
      target.carditem = Utils.findRequiredViewAsType(source, R.id.carditem, "field 'carditem'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomeScreen.StoreAdapter.StoreView target = this.target;
      // A second unbind finds target already null and throws, so each binder instance can be
      // unbound at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.imgitem = null;
      target.txtitemname = null;
      target.carditem = null;
   }
}
