/*
 * Puts the fragment's RecyclerView into IncomCallsFragment.recrocordlist when onCreateView calls
 * ButterKnife.bind, throwing if the id is missing, and sets it back to null on unbind.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class IncomCallsFragment_ViewBinding implements Unbinder {
  public IncomCallsFragment target;

  @UiThread
  public IncomCallsFragment_ViewBinding(IncomCallsFragment target, View source) {
    this.target = target;

    target.recrocordlist = Utils.findRequiredViewAsType(source, R.id.recrocordlist, "field 'recrocordlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomCallsFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recrocordlist = null;
  }
}
