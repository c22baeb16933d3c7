/*
 * Keeps the pager in step with the tab strip: the selected tab's index is used directly as the
 * page index. Unselect and reselect need no action.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * A selected tab shows its page.
 */
public final class ViewPagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
   /**
    * Held with the pager but not read by these callbacks.
    */
   public final RecordingsActivity activity;
   public final ViewPager viewPager;

   public ViewPagerTabSelectedListener(RecordingsActivity activity, ViewPager viewPager) {
      this.activity = activity;
      this.viewPager = viewPager;
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // Tab 0 shows page 0, tab 1 shows page 1, and so on, so tabs and pages must be added in the
      // same order.
      viewPager.setCurrentItem(tab.getPosition());
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }
}
