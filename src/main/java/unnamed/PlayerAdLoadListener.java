/*
 * Ad listener for the player dialog that collapses its ad frame when no native ad loads.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;

/**
 * No native ad for the player: its frame takes no room.
 */
public final class PlayerAdLoadListener extends AdListener {
   public final PlayRecordingsDialog dialog;

   public PlayerAdLoadListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      // GONE, so the empty frame takes no space in the dialog.
      dialog.adFrame.setVisibility(View.GONE);
   }
}
