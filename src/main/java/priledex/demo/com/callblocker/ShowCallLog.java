/*
 * Lists the device call log under an adaptive banner ad, filtered by one of five categories picked
 * from a horizontal row of chips. onCreate builds the chips, installs an empty BlockAdapter and
 * starts loader 1, whose CursorLoader reads CallLog.Calls. onLoadFinished sorts every row into a
 * per-type list plus allBlocks, reverses them, and calls setLayout to copy the selected list into
 * blockModels, the list the row adapter reads. Constants.category_name is the shared selection:
 * chip highlighting, setLayout and setLayoutmm all read it. CategoryAdapter.refreshAdaptr redraws
 * the chips and swaps the rows through setLayoutmm.
 */
package priledex.demo.com.callblocker;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import unnamed.BlockRowClickListener;
import unnamed.CategoryClickListener;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.mymodels.BlockModel;
import priledex.demo.com.callblocker.mymodels.CatModel;
import priledex.demo.com.callblocker.mymodels.Constants;

public class ShowCallLog extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public AdView adView;
    public LinearLayout bannerContainer;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerCat)
    public RecyclerView recyclerCat;
    public CategoryAdapter categoryAdapter;
    public BlockAdapter blockAdapter;
    /**
     * categories holds the five chips in the order of the category array. The five BlockModel
     * lists below are cleared and refilled by each onLoadFinished.
     */
    public ArrayList<CatModel> categories = new ArrayList<>();
    public ArrayList<BlockModel> rejectedBlocks = new ArrayList<>();
    public ArrayList<BlockModel> allBlocks = new ArrayList<>();
    public ArrayList<BlockModel> incomingBlocks = new ArrayList<>();
    public ArrayList<BlockModel> outgoingBlocks = new ArrayList<>();
    public ArrayList<BlockModel> missedBlocks = new ArrayList<>();
    /**
     * blockModels is the one list that every BlockAdapter here is built over, so its contents are
     * what the rows show. It is changed in place and never replaced.
     */
    public ArrayList<BlockModel> blockModels = new ArrayList<>();
    public static int blockno;
    public static int blwh;
    /**
     * The index order fixes the chip order. The names must match the exact strings setLayout and
     * setLayoutmm switch on. Chips compare ignoring case but those switches do not, so a
     * category_name of "missed" would highlight the Missed chip yet show no rows.
     */
    public static String category[] = {"Missed", "Incoming", "Outgoing", "Rejected", "All"};
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_call_log);
        ButterKnife.bind(this);
        bannerContainer = findViewById(R.id.banner_container);
        adView = new AdView(ShowCallLog.this);
        adView.setAdUnitId(getResources().getString(R.string.adBanner));
        bannerContainer.addView(adView);
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get Ad Size from the screen width to use for the ad width.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The ad width is in density-independent pixels: a 1080-pixel-wide screen at density 2.625
        // gives 411.43, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading ads here...
        adView.loadAd(adRequest);
        // Defaults to 0 when the starting intent carries no blwh extra.
        blwh = getIntent().getIntExtra("blwh", 0);
        // One chip is marked selected when category_name equals one of the names ignoring case,
        // and otherwise none is. category_name must not be null here, since it is the receiver of
        // equalsIgnoreCase.
        for (int i = 0; i < category.length; i++) {
            CatModel catModel = new CatModel();
            if (Constants.category_name.equalsIgnoreCase(category[i])) {
                catModel.setSelected(1);
            } else {
                catModel.setSelected(0);
            }
            catModel.setName(category[i]);
            categories.add(catModel);
        }
        LinearLayoutManager categorylayoutManager
                = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        recyclerCat.setLayoutManager(categorylayoutManager);
        recyclerCat.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter(this, categories);
        recyclerCat.setAdapter(categoryAdapter);

        if (categories.size() > 0) {
            categoryAdapter.notifyDataSetChanged();
        }
        layoutManager
                = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The first adapter wraps the still-empty blockModels, so the list shows nothing until the
        // loader delivers.
        blockAdapter = new BlockAdapter(getApplicationContext(), blockModels);
        recyclerView.setAdapter(blockAdapter);
        Log.d("CallLog", "initialize()");
        Log.d("CallLog", "initialize() >> initialise loader");
        // Id 1 is the only id onCreateLoader answers. If the loader already exists, as after a
        // configuration change, initLoader reuses it and its last cursor is delivered again
        // instead of querying anew.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Log.d("CallLog", "onCreateLoader() >> loaderID : " + i);

        if (i == 1) {
            return new CursorLoader(this, CallLog.Calls.CONTENT_URI, null, null, null, null);
        }

        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {

        Log.d("CallLog", "onLoadFinished()");
        StringBuilder contactTypeStrBuilder = new StringBuilder();
        // Column indexes are looked up once per cursor and reused for every row.
        int nameIdx = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int phoneNumberIdx = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int typeIdx = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int dateIdx = cursor.getColumnIndex(CallLog.Calls.DATE);
        int durationIdx = cursor.getColumnIndex(CallLog.Calls.DURATION);
        contactTypeStrBuilder.append("<h4>")
                .append("Call Log Details ")
                .append("<h4>")
                .append("\n")
                .append("\n")
                .append("<table>");
        // A new cursor, after the call log changed, replaces what the lists held.
        missedBlocks.clear();
        rejectedBlocks.clear();
        incomingBlocks.clear();
        outgoingBlocks.clear();
        allBlocks.clear();
        // blockModels is emptied too, because setLayout appends to it. Without this, each new
        // cursor would add its rows after the old ones.
        blockModels.clear();
        while (cursor.moveToNext()) {
            String name = cursor.getString(nameIdx);
            String phonenumber = cursor.getString(phoneNumberIdx);
            String type = cursor.getString(typeIdx);
            String date = cursor.getString(dateIdx);
            // DATE holds milliseconds since the epoch, read here as text and parsed back to a
            // number.
            Date callDayTime = new Date(Long.valueOf(date));
            String duration = cursor.getString(durationIdx);

            Log.e("TAG", " m blockno" + blockno + "m blocklistm" + missedBlocks.size());
            String dir = null;
            BlockModel blockModel = new BlockModel();
            // TYPE is matched against the CallLog.Calls type constants. A type with no case, such
            // as VOICEMAIL_TYPE, leaves dir null, so the row lands only in allBlocks with a null
            // call type.
            int dircode = Integer.parseInt(type);
            switch (dircode) {
                case CallLog.Calls.MISSED_TYPE:
                    dir = "Missed";
                    Log.e("TAG", "CallLog.Calls.MISSED_TYPE " + phonenumber + " callDayTime " + callDayTime);
                    blockModel.setName(name);
                    blockModel.setNumber(phonenumber);
                    blockModel.setTimeofCall(callDayTime);
                    blockModel.setTypeofCall("Missed");
                    missedBlocks.add(blockModel);
                    break;
                case CallLog.Calls.REJECTED_TYPE:
                    dir = "Rejected";
                    Log.e("TAG", "CallLog.Calls.MISSED_TYPE " + phonenumber + " callDayTime " + callDayTime);
                    blockModel.setName(name);
                    blockModel.setNumber(phonenumber);
                    blockModel.setTimeofCall(callDayTime);
                    blockModel.setTypeofCall("Rejected");
                    rejectedBlocks.add(blockModel);
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    dir = "Incoming";
                    blockModel.setName(name);
                    blockModel.setNumber(phonenumber);
                    blockModel.setTimeofCall(callDayTime);
                    blockModel.setTypeofCall("Incoming");
                    incomingBlocks.add(blockModel);
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "Outgoing";
                    blockModel.setName(name);
                    blockModel.setNumber(phonenumber);
                    blockModel.setTimeofCall(callDayTime);
                    blockModel.setTypeofCall("Outgoing");
                    outgoingBlocks.add(blockModel);
                    break;
            }
            // The same BlockModel instance goes into its type list and into allBlocks, so a
            // change to one entry shows in both.
            blockModel.setName(name);
            blockModel.setNumber(phonenumber);
            blockModel.setTimeofCall(callDayTime);
            blockModel.setTypeofCall(dir);
            allBlocks.add(blockModel);

        }
        contactTypeStrBuilder.append("</table>");
        // The loader owns the cursor and hands it again to a recreated screen: it is rewound, not
        // closed.
        cursor.moveToPosition(-1);
        // Each list is reversed in place, so rows appear in the opposite of the cursor's order:
        // three rows delivered as A, B, C are listed as C, B, A.
        Collections.reverse(missedBlocks);
        Collections.reverse(incomingBlocks);
        Collections.reverse(outgoingBlocks);
        Collections.reverse(rejectedBlocks);
        Collections.reverse(allBlocks);
        // setLayout runs only after every list is complete and blockModels is empty.
        setLayout();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        Log.d("CallLog", "onLoaderReset()");
    }

    /**
     * Draws one chip per CatModel and highlights the chip whose name equals
     * Constants.category_name, ignoring case.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Catview> {
        public Context context;
        public ArrayList<CatModel> categories;

        public ProgressDialog progressDialog;

        public CategoryAdapter(Context context, ArrayList<CatModel> categories) {
            this.context = context;
            this.categories = categories;
            // The dialog is built with the context given to the adapter, which here is the
            // activity, and setCancelable(false) stops the back key from dismissing it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("please Wait.....");
            progressDialog.setCancelable(false);

        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Both steps read Constants.category_name, so it must already hold the new category. The
         * chips are redrawn first to move the highlight, then setLayoutmm replaces the rows in
         * place.
         */
        public void refreshAdaptr(final ArrayList<CatModel> datalist) {
            notifyDataSetChanged();
            setLayoutmm();
        }

        @Override
        public void onBindViewHolder(@NonNull Catview holder, int position) {
            CatModel item = categories.get(position);
            holder.etCatname.setText(item.getName());
            // The selected chip gets the accent background with textcolor text, and every other
            // chip gets white text on an indigo outline. Both are set on each bind, so a recycled
            // chip loses an old highlight.
            if (Constants.category_name.equalsIgnoreCase(item.getName())) {
                holder.etCatname.setTextColor(getResources().getColor(R.color.textcolor));
                holder.etCatname.setBackgroundResource(R.drawable.btn_rounded_accent);
            } else {

                holder.etCatname.setTextColor(getResources().getColor(android.R.color.white));
                holder.etCatname.setBackgroundResource(R.drawable.btn_rounded_indigo_outline);
            }

            // A new listener is made on each bind, carrying this adapter and the bound item.
            holder.etCatname.setOnClickListener(new CategoryClickListener(this, item));
        }

        @NonNull
        @Override
        public Catview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View view = LayoutInflater.from(context).inflate(R.layout.cat_item_layout, viewGroup, false);

            return new Catview(view);
        }

        public class Catview extends RecyclerView.ViewHolder {


            @BindView(R.id.et_catname)
            public Button etCatname;

            public Catview(@NonNull View itemView) {
                super(itemView);
                // Fills etCatname from the item view.
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Copies the list for Constants.category_name into blockModels and installs a fresh
     * BlockAdapter over it. It appends rather than replaces, so blockModels must be empty on
     * entry, which onLoadFinished ensures. With "Incoming", numbers becomes {1} and incomingBlocks
     * is appended. A null category_name throws NullPointerException at the string switch.
     */
    public void setLayout() {
        // An unknown category adds nothing
        int numbers[] = {};
        switch (Constants.category_name) {
            case "Missed":
                numbers = new int[]{0};
                break;
            case "Incoming":
                numbers = new int[]{1};
                break;
            case "Outgoing":
                numbers = new int[]{2};
                break;
            case "Rejected":
                numbers = new int[]{3};
                break;
            case "All":
                numbers = new int[]{4};
                break;
        }
        // numbers holds at most one index, so at most one list is appended.
        for (int number : numbers) {
            switch (number) {
                case 0:
                    blockModels.addAll(missedBlocks);
                    blockAdapter = new BlockAdapter(getApplicationContext(), blockModels);
                    recyclerView.setAdapter(blockAdapter);
                    break;
                case 1:
                    blockModels.addAll(incomingBlocks);
                    blockAdapter = new BlockAdapter(getApplicationContext(), blockModels);
                    recyclerView.setAdapter(blockAdapter);
                    break;
                case 2:
                    blockModels.addAll(outgoingBlocks);
                    blockAdapter = new BlockAdapter(getApplicationContext(), blockModels);
                    recyclerView.setAdapter(blockAdapter);
                    break;
                case 3:
                    blockModels.addAll(rejectedBlocks);
                    blockAdapter = new BlockAdapter(getApplicationContext(), blockModels);
                    recyclerView.setAdapter(blockAdapter);
                    break;
                case 4:
                    blockModels.addAll(allBlocks);
                    blockAdapter = new BlockAdapter(getApplicationContext(), blockModels);
                    recyclerView.setAdapter(blockAdapter);
                    break;
            }
        }
        // When no case matched, this only redraws the adapter installed earlier.
        blockAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents of blockModels in place with the list for Constants.category_name. It
     * keeps the current adapter and tells it which positions changed, so unlike setLayout it does
     * not need blockModels empty on entry.
     */
    public void setLayoutmm() {
        // An unknown category changes nothing
        int numbers[] = {};
        switch (Constants.category_name) {
            case "Missed":
                numbers = new int[]{0};
                break;
            case "Incoming":
                numbers = new int[]{1};
                break;
            case "Outgoing":
                numbers = new int[]{2};
                break;
            case "Rejected":
                numbers = new int[]{3};
                break;
            case "All":
                numbers = new int[]{4};
                break;
        }
        for (int number : numbers) {
            switch (number) {
                case 0:
                    recyclerView.removeAllViews();
                    // The removed range uses the old size, so it must be reported before clear.
                    // With 12 rows shown and 7 missed calls, this reports removal of 12 rows from
                    // position 0, then insertion of 7 rows from position 0.
                    blockAdapter.notifyItemRangeRemoved(0, blockModels.size());
                    blockModels.clear();
                    blockModels.addAll(missedBlocks);
                    blockAdapter.notifyItemRangeInserted(0, blockModels.size());
                    break;
                case 1:
                    recyclerView.removeAllViews();
                    blockAdapter.notifyItemRangeRemoved(0, blockModels.size());
                    blockModels.clear();
                    blockModels.addAll(incomingBlocks);
                    blockAdapter.notifyItemRangeInserted(0, blockModels.size());
                    break;
                case 2:
                    recyclerView.removeAllViews();
                    blockAdapter.notifyItemRangeRemoved(0, blockModels.size());
                    blockModels.clear();
                    blockModels.addAll(outgoingBlocks);
                    blockAdapter.notifyItemRangeInserted(0, blockModels.size());
                    break;
                case 3:
                    recyclerView.removeAllViews();
                    blockAdapter.notifyItemRangeRemoved(0, blockModels.size());
                    blockModels.clear();
                    blockModels.addAll(rejectedBlocks);
                    blockAdapter.notifyItemRangeInserted(0, blockModels.size());
                    break;
                case 4:
                    recyclerView.removeAllViews();
                    blockAdapter.notifyItemRangeRemoved(0, blockModels.size());
                    blockModels.clear();
                    blockModels.addAll(allBlocks);
                    blockAdapter.notifyItemRangeInserted(0, blockModels.size());
                    break;
            }
        }
        // A full redraw follows the range notices. With an unknown category, this redraw is the
        // only effect.
        blockAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the rows of the list it was built with. Since that list is blockModels itself, any
     * change to blockModels appears after a notify.
     */
    public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.BlockView> {
        public Context context;
        public ArrayList<BlockModel> blocks;


        public BlockAdapter(Context context, ArrayList<BlockModel> blocks) {
            this.context = context;
            this.blocks = blocks;

        }

        @Override
        public int getItemCount() {
            return blocks.size();
        }

        @Override
        public void onBindViewHolder(@NonNull BlockView holder, final int position) {
            // Icons are chosen by the exact type strings that onLoadFinished stores. Another type
            // is null, read here as "null": its row shows no icon, nor one left by a recycled row.
            switch (String.valueOf(blocks.get(position).getTypeofCall())) {
                case "Missed":
                    holder.calltype.setImageDrawable(getResources().getDrawable(R.drawable.ic_missed));
                    break;
                case "Incoming":
                    holder.calltype.setImageDrawable(getResources().getDrawable(R.drawable.ic_incoming));
                    break;
                case "Outgoing":
                    holder.calltype.setImageDrawable(getResources().getDrawable(R.drawable.ic_outgoing));
                    break;
                case "Rejected":
                    holder.calltype.setImageDrawable(getResources().getDrawable(R.drawable.ic_rejected));
                    break;
                default:
                    holder.calltype.setImageDrawable(null);
                    break;
            }
            holder.name.setText(blocks.get(position).getName());
            holder.number.setText(blocks.get(position).getNumber());
            // Dates are formatted in the default locale's date-and-time style.
            holder.time.setText(SimpleDateFormat.getDateTimeInstance().format(blocks.get(position).getTimeofCall()) + "");

            // The listener captures this adapter together with the position at bind time.
            holder.laymain.setOnClickListener(new BlockRowClickListener(this, position));

        }

        @NonNull
        @Override
        public BlockView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated from the parent's context, so the RecyclerView's theme applies rather than
            // that of the application context held in the adapter.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.callloglist_item, viewGroup, false);

            return new BlockView(view);
        }

        public class BlockView extends RecyclerView.ViewHolder {
            @BindView(R.id.calltype)
            public ImageView calltype;
            @BindView(R.id.name)
            public TextView name;
            @BindView(R.id.number)
            public TextView number;
            @BindView(R.id.time)
            public TextView time;
            @BindView(R.id.laymain)
            public LinearLayout laymain;

            public BlockView(@NonNull View itemView) {
                super(itemView);
                // Fills the five row views from the item view.
                ButterKnife.bind(this, itemView);

            }

        }
    }

}
