/*
 * Wires the five fields of a CallsFragment.RecordAdapter.AlbumView to views found by id in one
 * list item, and clears them again on unbind. The constructor does every lookup at once, and
 * unbind drops the holder reference before nulling each field.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class CallsFragment$RecordAdapter$AlbumView_ViewBinding implements Unbinder {
  public CallsFragment.RecordAdapter.AlbumView target;

  @UiThread
  public CallsFragment$RecordAdapter$AlbumView_ViewBinding(CallsFragment.RecordAdapter.AlbumView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the item
    // layout must contain every id used here, textdetail included, though that one is not stored.
    target.recordtype = Utils.findRequiredViewAsType(source, R.id.recordtype, "field 'recordtype'", TextView.class);
    target.imgcalltype = Utils.findRequiredViewAsType(source, R.id.imgcalltype, "field 'imgcalltype'", ImageView.class);
    LinearLayout textdetail = Utils.findRequiredViewAsType(source, R.id.textdetail, "field 'textdetail'", LinearLayout.class);
    target.laylast = Utils.findRequiredViewAsType(source, R.id.laylast, "field 'laylast'", LinearLayout.class);
    target.recorddate = Utils.findRequiredViewAsType(source, R.id.recorddate, "field 'recorddate'", TextView.class);
    target.recordname = Utils.findRequiredViewAsType(source, R.id.recordname, "field 'recordname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallsFragment.RecordAdapter.AlbumView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordtype = null;
    target.imgcalltype = null;
    target.laylast = null;
    target.recorddate = null;
    target.recordname = null;
  }
}
