/*
 * Binds views of a RecordingsActivity layout to fields of that activity and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup requires its id to exist with the stated type, and a failed lookup
 * raises an exception that uses the quoted field description. unbind nulls the stored target
 * first, so a second call finds it null and throws instead of clearing twice.
 */
package priledex.demo.com.autocallrecorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class RecordingsActivity_ViewBinding implements Unbinder {
  public RecordingsActivity target;

  @UiThread
  public RecordingsActivity_ViewBinding(RecordingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingsActivity_ViewBinding(RecordingsActivity target, View source) {
    this.target = target;

    // Only tabLayout, viewPager and adView are written to the activity; the toolbar, appbar and
    // drawerLayout results stay local.
    Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    AppBarLayout appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    DrawerLayout drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.adView = null;
  }
}
