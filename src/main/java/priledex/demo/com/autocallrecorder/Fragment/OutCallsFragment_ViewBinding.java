/*
 * Connects the fragment's RecyclerView field to the view with id recrocordlist and clears it on
 * unbind. It is created when onCreateView calls ButterKnife.bind, before the list is configured.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class OutCallsFragment_ViewBinding implements Unbinder {
  public OutCallsFragment target;

  @UiThread
  public OutCallsFragment_ViewBinding(OutCallsFragment target, View source) {
    this.target = target;

    target.recrocordlist = Utils.findRequiredViewAsType(source, R.id.recrocordlist, "field 'recrocordlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutCallsFragment target = this.target;
    // A second unbind call fails because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recrocordlist = null;
  }
}
