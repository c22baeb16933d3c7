/*
 * Binds the category chip holder's button field from its item view and nulls it on unbind. A
 * second unbind throws, because target is cleared first.
 */
package priledex.demo.com.callblocker;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class ShowCallLog$CategoryAdapter$Catview_ViewBinding implements Unbinder {
  public ShowCallLog.CategoryAdapter.Catview target;

  @UiThread
  public ShowCallLog$CategoryAdapter$Catview_ViewBinding(ShowCallLog.CategoryAdapter.Catview target,
      View source) {
    this.target = target;

    // The chip must be a Button in cat_item_layout, since the lookup casts to that type.
    target.etCatname = Utils.findRequiredViewAsType(source, R.id.et_catname, "field 'etCatname'", Button.class);
    LinearLayout txtLay = Utils.findRequiredViewAsType(source, R.id.txt_lay, "field 'txtLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCallLog.CategoryAdapter.Catview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCatname = null;
  }
}
