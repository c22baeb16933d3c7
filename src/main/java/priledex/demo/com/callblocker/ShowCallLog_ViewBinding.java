/*
 * Binds ShowCallLog's views by id when constructed and clears the kept ones on unbind. The
 * constructor stores the two RecyclerViews on the activity. unbind may run only once, and
 * afterwards both fields are null.
 */
package priledex.demo.com.callblocker;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class ShowCallLog_ViewBinding implements Unbinder {
  public ShowCallLog target;

  @UiThread
  public ShowCallLog_ViewBinding(ShowCallLog target) {
    // Uses the activity window's decor view as the root, so the layout must already be set on the
    // activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCallLog_ViewBinding(ShowCallLog target, View source) {
    this.target = target;

    // Looked up only to make sure the views exist; they are not kept on the target.
    Utils.findRequiredViewAsType(source, R.id.toplay, "field 'toplay'", LinearLayout.class);
    target.recyclerCat = Utils.findRequiredViewAsType(source, R.id.recyclerCat, "field 'recyclerCat'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCallLog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCat = null;
    target.recyclerView = null;
  }
}
