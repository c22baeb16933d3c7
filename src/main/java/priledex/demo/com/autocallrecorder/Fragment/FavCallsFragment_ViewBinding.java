/*
 * Sets FavCallsFragment.recrocordlist from the inflated fragment view when onCreateView calls
 * ButterKnife.bind, throwing if the RecyclerView id is missing, and clears it again on unbind.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class FavCallsFragment_ViewBinding implements Unbinder {
  public FavCallsFragment target;

  @UiThread
  public FavCallsFragment_ViewBinding(FavCallsFragment target, View source) {
    this.target = target;

    target.recrocordlist = Utils.findRequiredViewAsType(source, R.id.recrocordlist, "field 'recrocordlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavCallsFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recrocordlist = null;
  }
}
