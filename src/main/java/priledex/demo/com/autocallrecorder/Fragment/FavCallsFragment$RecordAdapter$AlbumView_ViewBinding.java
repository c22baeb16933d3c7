/*
 * Connects the widgets of one row in FavCallsFragment's record list to the fields of
 * FavCallsFragment.RecordAdapter.AlbumView, and can release them later. ButterKnife.bind(this,
 * itemView) in the AlbumView constructor finds this class by its name and runs the constructor, so
 * the fields are set before onBindViewHolder reads them.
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

public class FavCallsFragment$RecordAdapter$AlbumView_ViewBinding implements Unbinder {
  public FavCallsFragment.RecordAdapter.AlbumView target;

  @UiThread
  public FavCallsFragment$RecordAdapter$AlbumView_ViewBinding(
      FavCallsFragment.RecordAdapter.AlbumView target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type, so a
    // layout mismatch shows up when the holder is created.
    target.recordtype = Utils.findRequiredViewAsType(source, R.id.recordtype, "field 'recordtype'", TextView.class);
    target.imgcalltype = Utils.findRequiredViewAsType(source, R.id.imgcalltype, "field 'imgcalltype'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.textdetail, "field 'textdetail'", LinearLayout.class);
    target.laylast = Utils.findRequiredViewAsType(source, R.id.laylast, "field 'laylast'", LinearLayout.class);
    target.recorddate = Utils.findRequiredViewAsType(source, R.id.recorddate, "field 'recorddate'", TextView.class);
    target.recordname = Utils.findRequiredViewAsType(source, R.id.recordname, "field 'recordname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavCallsFragment.RecordAdapter.AlbumView target = this.target;
    // target is cleared first, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordtype = null;
    target.imgcalltype = null;
    target.laylast = null;
    target.recorddate = null;
    target.recordname = null;
  }
}
