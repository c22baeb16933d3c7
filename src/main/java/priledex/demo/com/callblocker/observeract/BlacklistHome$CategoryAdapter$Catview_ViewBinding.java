/*
 * Puts the views of a category row's layout into its holder's field when built, and clears that
 * field on unbind. Building fails if the required button is missing from the layout, and a second
 * unbind throws.
 */
package priledex.demo.com.callblocker.observeract;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class BlacklistHome$CategoryAdapter$Catview_ViewBinding implements Unbinder {
  public BlacklistHome.CategoryAdapter.Catview target;

  @UiThread
  public BlacklistHome$CategoryAdapter$Catview_ViewBinding(BlacklistHome.CategoryAdapter.Catview target, View source) {
    this.target = target;

    target.etCatname = Utils.findRequiredViewAsType(source, R.id.et_catname, "field 'etCatname'", Button.class);
    LinearLayout txtLay = Utils.findRequiredViewAsType(source, R.id.txt_lay, "field 'txtLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistHome.CategoryAdapter.Catview target = this.target;
    // Setting target to null first makes unbind one-shot. Any later call finds null and throws
    // instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCatname = null;
  }
}
