/*
 * Fills a call-log row holder's views from its item view and clears them on unbind. Each id is
 * looked up as a required view of the stated type. unbind can run only once, because it nulls
 * target first and throws when it finds it already null.
 */
package priledex.demo.com.callblocker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class ShowCallLog$BlockAdapter$BlockView_ViewBinding implements Unbinder {
  public ShowCallLog.BlockAdapter.BlockView target;

  @UiThread
  public ShowCallLog$BlockAdapter$BlockView_ViewBinding(ShowCallLog.BlockAdapter.BlockView target,
      View source) {
    this.target = target;

    // The row layout must contain every one of these ids, or construction fails with the quoted
    // field name.
    target.calltype = Utils.findRequiredViewAsType(source, R.id.calltype, "field 'calltype'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    TextView rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.laymain = Utils.findRequiredViewAsType(source, R.id.laymain, "field 'laymain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCallLog.BlockAdapter.BlockView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calltype = null;
    target.name = null;
    target.number = null;
    target.time = null;
    target.laymain = null;
  }
}
