/*
 * Pager listener that writes the selected page's title into the static Constants.listtype; scroll
 * events are ignored.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * Keeps Constants.listtype on the title of the page shown.
 */
public final class RecordingsPageChangeListener implements ViewPager.OnPageChangeListener {
   public final RecordingsActivity activity;
   public final ViewPager viewPager;

   public RecordingsPageChangeListener(RecordingsActivity activity, ViewPager viewPager) {
      this.activity = activity;
      this.viewPager = viewPager;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // The position indexes tabTitles directly, so the pager's page order must match that array;
      // for example, page 1 gives tabTitles[1].
      Constants.listtype = activity.tabTitles[position];
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}
