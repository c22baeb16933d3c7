/*
 * Connects the views of one call-record row to its holder's fields and later clears them. The
 * constructor looks up each view by id in the row view and stores it on the holder, and unbind
 * drops those references and the holder itself. ButterKnife creates this binding when AlbumView's
 * constructor calls ButterKnife.bind, so the fields are ready before the adapter's
 * onBindViewHolder uses them.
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

public class OutCallsFragment$RecordAdapter$AlbumView_ViewBinding implements Unbinder {
  public OutCallsFragment.RecordAdapter.AlbumView target;

  @UiThread
  public OutCallsFragment$RecordAdapter$AlbumView_ViewBinding(
      OutCallsFragment.RecordAdapter.AlbumView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that id or the
    // view is the wrong type.
    target.recordtype = Utils.findRequiredViewAsType(source, R.id.recordtype, "field 'recordtype'", TextView.class);
    target.imgcalltype = Utils.findRequiredViewAsType(source, R.id.imgcalltype, "field 'imgcalltype'", ImageView.class);
    // The result is not stored, so this line only requires the layout to contain a LinearLayout
    // with this id.
    Utils.findRequiredViewAsType(source, R.id.textdetail, "field 'textdetail'", LinearLayout.class);
    target.laylast = Utils.findRequiredViewAsType(source, R.id.laylast, "field 'laylast'", LinearLayout.class);
    target.recorddate = Utils.findRequiredViewAsType(source, R.id.recorddate, "field 'recorddate'", TextView.class);
    target.recordname = Utils.findRequiredViewAsType(source, R.id.recordname, "field 'recordname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutCallsFragment.RecordAdapter.AlbumView target = this.target;
    // A second unbind call fails here, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordtype = null;
    target.imgcalltype = null;
    target.laylast = null;
    target.recorddate = null;
    target.recordname = null;
  }
}
