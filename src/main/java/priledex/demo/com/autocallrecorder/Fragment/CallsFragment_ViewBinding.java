/*
 * Looks up the fragment's RecyclerView by id when ButterKnife binds the fragment's view, and
 * clears that field on unbind; a second unbind throws IllegalStateException.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class CallsFragment_ViewBinding implements Unbinder {
  public CallsFragment target;

  @UiThread
  public CallsFragment_ViewBinding(CallsFragment target, View source) {
    this.target = target;

    // Binding throws if the layout has no RecyclerView with this id.
    target.recrocordlist = Utils.findRequiredViewAsType(source, R.id.recrocordlist, "field 'recrocordlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recrocordlist = null;
  }
}
