/*
 * Shares the recording at Constants.audiopath as an audio stream through a chooser started from
 * the dialog's context. The file is whatever audiopath holds at click time, so the dialog must set
 * it before this button is used. On Android N and later a plain file URI can't be handed to other
 * apps, so a FileProvider content URI is built instead. Read permission is granted to every
 * activity that can take the send intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.helper.Constants;

/**
 * Sends the recording's file through the app's FileProvider, as Memo's share does.
 */
public final class ShareClickListener implements View.OnClickListener {
   public final PlayRecordingsDialog dialog;

   public ShareClickListener(PlayRecordingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // The dialog's context supplies the package name for the provider authority, the package
      // manager and startActivity.
      Context context = dialog.getContext();
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("audio/*");
      sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
      Uri fileURI;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         // The authority is the package name plus ".provider"; it must match the provider the app
         // declares, or getUriForFile throws.
         fileURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(Constants.audiopath));
         // Resolved after type and category are set, so only apps that accept an audio send with
         // the default category are found.
         List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
         for (ResolveInfo resolveInfo : resInfoList) {
            // Each such package is granted read access to this one URI, so whichever target the
            // user picks can open it.
            context.grantUriPermission(resolveInfo.activityInfo.packageName, fileURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
         }
      } else {
         // Before N a file URI is allowed, so no provider or grant is needed.
         fileURI = Uri.fromFile(new File(Constants.audiopath));
      }
      sendIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
      // A null title leaves the chooser's default heading.
      context.startActivity(Intent.createChooser(sendIntent, null));
   }
}
