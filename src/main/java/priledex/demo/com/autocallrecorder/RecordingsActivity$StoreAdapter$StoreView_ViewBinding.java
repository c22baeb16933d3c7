/*
 * View binding for a store list row. The constructor looks up three required child views in the
 * row's view and assigns them to the holder's fields, and unbind clears those fields and drops the
 * target. A second unbind throws IllegalStateException.
 */
package priledex.demo.com.autocallrecorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecordingsActivity$StoreAdapter$StoreView_ViewBinding implements Unbinder {
  public RecordingsActivity.StoreAdapter.StoreView target;

  @UiThread
  public RecordingsActivity$StoreAdapter$StoreView_ViewBinding(RecordingsActivity.StoreAdapter.StoreView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string is used in that error message.
    target.imgitem = Utils.findRequiredViewAsType(source, R.id.imgitem, "field 'imgitem'", ImageView.class);
    target.txtitemname = Utils.findRequiredViewAsType(source, R.id.txtitemname, "field 'txtitemname'", TextView.class);
    target.carditem = Utils.findRequiredViewAsType(source, R.id.carditem, "field 'carditem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingsActivity.StoreAdapter.StoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgitem = null;
    target.txtitemname = null;
    target.carditem = null;
  }
}
