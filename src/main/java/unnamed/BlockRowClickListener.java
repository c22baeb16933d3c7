/*
 * One listener for each call log row, holding its adapter and position. A tap reads that row's
 * call, builds an intent for UpdateNumberActivity with the name, the number and the target list,
 * and starts it from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import priledex.demo.com.callblocker.ShowCallLog;
import priledex.demo.com.callblocker.mymodels.BlockModel;
import priledex.demo.com.callblocker.observeract.UpdateNumberActivity;

/**
 * A row of the call log: opens the number editor filled with that call's name and number, to add
 * it to the list of ShowCallLog.blwh.
 */
public final class BlockRowClickListener implements View.OnClickListener {
   public final ShowCallLog.BlockAdapter adapter;
   /**
    * Index into adapter.blocks, fixed when the row was bound; it must still be a valid index when
    * the row is tapped.
    */
   public final int position;

   public BlockRowClickListener(ShowCallLog.BlockAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      final BlockModel call = adapter.blocks.get(position);
      final Intent intent = new Intent(adapter.context, UpdateNumberActivity.class);
      // The editor takes its fields from the extras only when "name" is there, so a caller with
      // no name still comes with an empty one.
      intent.putExtra("name", call.getName() == null ? "" : call.getName());
      intent.putExtra("mnumber", call.getNumber());
      // ShowCallLog's static list choice, 0 for black and 1 for white, so the new entry joins the
      // list the log was opened for.
      intent.putExtra("blwh", ShowCallLog.blwh);
      // The adapter holds the application context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      adapter.context.startActivity(intent);
   }
}
