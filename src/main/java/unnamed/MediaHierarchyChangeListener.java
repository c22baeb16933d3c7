/*
 * Watches the children added to an ad's media view and makes each image child keep the aspect
 * ratio of its picture.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * An image the ad puts into its media view keeps its proportions.
 */
public final class MediaHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
   public final PlayRecordingsDialog dialog;

   public MediaHierarchyChangeListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onChildViewAdded(View parent, View child) {
      // Only ImageView children are changed; with adjustViewBounds set, the view resizes to keep
      // the drawable's aspect ratio.
      if (child instanceof ImageView) {
         ((ImageView) child).setAdjustViewBounds(true);
      }
   }

   @Override
   public void onChildViewRemoved(View parent, View child) {
   }
}
