/*
 * Binds HomeScreen's six public layout fields by id and clears them on unbind. The one-argument
 * constructor uses the activity window's decor view as the search root and passes on to the
 * two-argument one, so it works only once setContentView has run. unbind nulls target before the
 * fields, so a second call throws IllegalStateException.
 */
package priledex.demo.com;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class HomeScreen_ViewBinding implements Unbinder {
   public HomeScreen target;

   @UiThread
   public HomeScreen_ViewBinding(HomeScreen target) {
      // The decor view covers the whole window content, so ids anywhere in the activity layout are
      // found.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public HomeScreen_ViewBinding(HomeScreen target, View source) {
      // Each lookup is required: a missing id or a view of another type ends the constructor with
      // an exception before later fields are set.
      this.target = target;

      target.btncallblocker = Utils.findRequiredViewAsType(source, R.id.btncallblocker, "field 'btncallblocker'", LinearLayout.class);
      target.btncallrecorder = Utils.findRequiredViewAsType(source, R.id.btncallrecorder, "field 'btncallrecorder'", LinearLayout.class);
      target.btnapplock = Utils.findRequiredViewAsType(source, R.id.btnapplock, "field 'btnapplock'", LinearLayout.class);
      target.btnrateapp = Utils.findRequiredViewAsType(source, R.id.btnrateapp, "field 'btnrateapp'", LinearLayout.class);
      target.btnshareapp = Utils.findRequiredViewAsType(source, R.id.btnshareapp, "field 'btnshareapp'", LinearLayout.class);
      target.bannerContainer2 = Utils.findRequiredViewAsType(source, R.id.banner_container2, "field 'bannerContainer2'", LinearLayout.class);
      RelativeLayout bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", RelativeLayout.class);
      LinearLayout btnMoreapp = Utils.findRequiredViewAsType(source, R.id.btnMoreapp, "field 'btnMoreapp'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomeScreen target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.btncallblocker = null;
      target.btncallrecorder = null;
      target.btnapplock = null;
      target.btnrateapp = null;
      target.btnshareapp = null;
      target.bannerContainer2 = null;
   }
}
