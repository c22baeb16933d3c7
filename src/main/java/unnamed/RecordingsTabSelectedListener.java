/*
 * Tab listener that reacts only when a tab is left, closing the full-screen player dialog if it is
 * open.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import priledex.demo.com.autocallrecorder.RecordingsActivity;

/**
 * Leaving a tab closes the player open in it, so nothing plays on a page out of sight.
 */
public final class RecordingsTabSelectedListener implements TabLayout.OnTabSelectedListener {
   public final RecordingsActivity activity;

   public RecordingsTabSelectedListener(RecordingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
      // Closed only when it is open, so leaving a tab with no player showing does nothing.
      if (RecordingsActivity.isFullscreenDialogOpen(activity)) {
         RecordingsActivity.forceCloseDialog();
      }
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }
}
