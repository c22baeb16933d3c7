/*
 * TimerTask that restores a view's normal image. It may run off the UI thread, so the change is
 * posted through runOnUiThread. The view is looked up by id at run time, in whatever activity
 * Common.activity holds by then.
 */
package unnamed;

import android.widget.ImageView;

import java.util.TimerTask;

import priledex.demo.com.autocallrecorder.Common;

/**
 * Posted by Common.setClickImg to Common.handler: shows the normal image of the view again, on
 * the UI thread of Common.activity.
 */
public final class ClickImgTask extends TimerTask {

   public final int viewId;
   public final int normalImgId;

   public ClickImgTask(int viewId, int normalImgId) {
      this.viewId = viewId;
      this.normalImgId = normalImgId;
   }

   @Override
   public final void run() {
      Common.activity.runOnUiThread(() -> ((ImageView) Common.activity.findViewById(viewId))
            .setImageDrawable(Common.activity.getResources().getDrawable(normalImgId)));
   }
}
