/*
 * Connects SettingActivity's view fields to the views of a layout and clears them again. The
 * constructor looks up each id in the source view, casts it to the field's type and assigns it to
 * target. unbind drops target first and then nulls the same fields, so it can run only once per
 * binding.
 */
package priledex.demo.com.callblocker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import priledex.demo.com.autocallrecorder.R;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, the lookups search the activity's whole window decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    target.blockHiddenNumbers = Utils.findRequiredViewAsType(source, R.id.block_hidden_numbers, "field 'blockHiddenNumbers'", CheckBox.class);
    target.notifications = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notifications'", CheckBox.class);
    target.blockOutOfList = Utils.findRequiredViewAsType(source, R.id.block_out_of_list, "field 'blockOutOfList'", CheckBox.class);
    target.darkmode = Utils.findRequiredViewAsType(source, R.id.darkmode, "field 'darkmode'", CheckBox.class);
    target.editMode = Utils.findRequiredViewAsType(source, R.id.edit_mode, "field 'editMode'", CheckBox.class);
    LinearLayout view = Utils.findRequiredViewAsType(source, R.id.toplay, "field 'toplay'", LinearLayout.class);
    target.laysettingsad = Utils.findRequiredViewAsType(source, R.id.laysettingsad, "field 'laysettingsad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockHiddenNumbers = null;
    target.notifications = null;
    target.blockOutOfList = null;
    target.darkmode = null;
    target.editMode = null;
    target.laysettingsad = null;
  }
}
