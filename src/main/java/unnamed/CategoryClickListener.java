/*
 * One chip listener for two screens; the constructor used decides which adapter is held. A tap
 * writes the chip's name to that screen's static category and then asks the same adapter to
 * refresh with its own category list.
 */
package unnamed;

import android.view.View;

import priledex.demo.com.callblocker.ShowCallLog;
import priledex.demo.com.callblocker.mymodels.CatModel;
import priledex.demo.com.callblocker.mymodels.Constants;
import priledex.demo.com.callblocker.observeract.BlacklistHome;

/**
 * A chip of either chip row: the blocker's lists (BlacklistHome) or the call log's types
 * (ShowCallLog). The chip's name becomes that screen's category, then the screen refreshes.
 */
public final class CategoryClickListener implements View.OnClickListener {
   public final BlacklistHome.CategoryAdapter homeAdapter;
   public final ShowCallLog.CategoryAdapter callLogAdapter;
   public final CatModel category;

   public CategoryClickListener(BlacklistHome.CategoryAdapter adapter, CatModel category) {
      this.homeAdapter = adapter;
      this.callLogAdapter = null;
      this.category = category;
   }

   public CategoryClickListener(ShowCallLog.CategoryAdapter adapter, CatModel category) {
      this.homeAdapter = null;
      this.callLogAdapter = adapter;
      this.category = category;
   }

   @Override
   public final void onClick(View view) {
      if (homeAdapter != null) {
         // The name must be written before refreshAdaptr, so the refresh runs with the new
         // category already in place; the same order holds in the branch below.
         Constants.category_namehome = category.getName();
         homeAdapter.refreshAdaptr(homeAdapter.categories);
      } else {
         Constants.category_name = category.getName();
         callLogAdapter.refreshAdaptr(callLogAdapter.categories);
      }
   }
}
