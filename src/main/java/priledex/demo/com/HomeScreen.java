/*
 * Runs the home screen: onCreate calls EasyLock.checkPassword, sets the layout, binds views,
 * starts a native ad load, fills storeModels from the parallel Constants arrays and hands the
 * activity to one click listener per button. Pressing Back shows a dialog whose buttons get their
 * own listeners and whose grid shows storeModels through a new StoreAdapter.
 * populateUnifiedNativeAdView copies a loaded ad's assets into a UnifiedNativeAdView, while
 * setNativeAd builds the loader that passes this activity to its listeners. storeModels is the
 * shared state: it is written in onCreate and read by every dialog opened later.
 */
package priledex.demo.com;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import p32929.easypasscodelock.Utils.EasyLock;

import unnamed.HomeNativeAdLoadedListener;
import unnamed.HomeAdLoadListener;
import unnamed.CallRecorderClickListener;
import unnamed.CallBlockerClickListener;
import unnamed.AppLockClickListener;
import unnamed.ShareAppClickListener;
import unnamed.RateAppClickListener;
import unnamed.BannerClickListener;
import unnamed.DialogCloseListener;
import unnamed.ExitClickListener;
import unnamed.DialogRateClickListener;
import unnamed.StoreItemClickListener;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.autocallrecorder.model.StoreModel;

public class HomeScreen extends AppCompatActivity {

    @BindView(R.id.btncallblocker)
    public LinearLayout btncallblocker;
    @BindView(R.id.btncallrecorder)
    public LinearLayout btncallrecorder;

    @BindView(R.id.btnapplock)
    public LinearLayout btnapplock;
    @BindView(R.id.btnrateapp)
    public LinearLayout btnrateapp;
    @BindView(R.id.btnshareapp)
    public LinearLayout btnshareapp;
    @BindView(R.id.banner_container2)
    public LinearLayout bannerContainer2;




    /**
     * Holds one entry per Constants.appname item after onCreate; each StoreAdapter stores this
     * same list reference, so the grid reads it directly.
     */
    public ArrayList<StoreModel> storeModels = new ArrayList<>();
    public StoreAdapter storeAdapter;

    public HomeScreen() {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back builds and shows this dialog instead of the
        // default back handling.
        final Dialog dialog = new Dialog(HomeScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dark);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_back));
        dialog.setCancelable(true);
        // The params start as a copy of the dialog window's current attributes, then get full
        // width and content height; they take effect only when set at the end, after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 15;
        LinearLayout bannerLayout = (LinearLayout) dialog.findViewById(R.id.laybanner);
        bannerLayout.setOnClickListener(new BannerClickListener(this,dialog));
        ImageButton button = (ImageButton) dialog.findViewById(R.id.bt_close);
        button.setOnClickListener(new DialogCloseListener(this,dialog));
        Button exitbnt= (Button) dialog.findViewById(R.id.exitbtn);
        exitbnt.setOnClickListener(new ExitClickListener(this,dialog));
        Button ratebnt= (Button) dialog.findViewById(R.id.ratebtn);
        ratebnt.setOnClickListener(new DialogRateClickListener(this,dialog));
        // Three columns per row: seven store entries, for example, lay out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        ((RecyclerView) dialog.findViewById(R.id.recappstore)).setLayoutManager(manager);
        ((RecyclerView) dialog.findViewById(R.id.recappstore)).setHasFixedSize(true);
        // A fresh adapter is made on each Back press, but it wraps the same storeModels list, so
        // repeated dialogs show the same entries.
        storeAdapter = new StoreAdapter(storeModels,this);
        ((RecyclerView) dialog.findViewById(R.id.recappstore)).setAdapter(storeAdapter);

        // With an empty list the refresh is skipped and the grid stays blank.
        if(storeModels.size()>0){
            storeAdapter.notifyDataSetChanged();
        }
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Inner class, so each adapter also holds the enclosing HomeScreen; context is that activity
     * and is used only for inflating rows. Rows are created by onCreateViewHolder and filled by
     * position in onBindViewHolder.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreView>{
        public ArrayList<StoreModel> models;
        public Context context;

        public StoreAdapter(ArrayList<StoreModel> models, Context context){
            this.models = models;
            this.context = context;

        }

        @Override
        public int getItemCount() {
            // Follows the shared list's current size, so entries added to or cleared from
            // storeModels change the count without a new adapter.
            return models.size();
        }

        @Override
        public void onBindViewHolder(@NonNull StoreView holder, int position) {
            // position runs from 0 to getItemCount() minus 1, so models.get stays in range while
            // the list is unchanged.
            final StoreModel model = models.get(position);

            holder.imgitem.setImageResource(model.getItemimg());
            holder.txtitemname.setText(model.getItemname());
            // A new listener per bind ties a recycled row's click to the model now shown in it,
            // not to the one it showed before.
            holder.carditem.setOnClickListener(new StoreItemClickListener(this,model));
        }

        @Override
        @NonNull
        public StoreView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still lets the row's layout params come from the parent's type.
            View view = LayoutInflater.from(context).inflate(R.layout.store_item_value, parent, false);
            return new StoreView(view);
        }

        /**
         * ButterKnife.bind in the constructor fills imgitem, txtitemname and carditem through
         * StoreView_ViewBinding, so the fields are set before any onBindViewHolder call uses them.
         */
        public class StoreView extends RecyclerView.ViewHolder{
            @BindView(R.id.imgitem)
            public ImageView imgitem;
            @BindView(R.id.txtitemname)
            public TextView txtitemname;
            @BindView(R.id.carditem)
            public LinearLayout carditem;

            public StoreView(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EasyLock.checkPassword(this);

        setContentView(R.layout.activity_home_screen);

        // Must follow setContentView: HomeScreen_ViewBinding searches the window's decor view, and
        // each lookup requires its id to be present.
        ButterKnife.bind(this);

        // loadAd is asynchronous, so the ad arrives through the listeners while the rest of
        // onCreate continues.
        setNativeAd();

        // Clearing first keeps exactly one model per name even if this instance's list already has
        // entries.
        if(storeModels.size()>0) {
            storeModels.clear();
        }
        // Index i reads imgapp, appname and playlink together, so the other two arrays must be at
        // least as long as appname; with three names, models 0 to 2 pair imgapp[i], appname[i] and
        // playlink[i].
        for ( int i = 0; i < Constants.appname.length; i++)
        {
            StoreModel model = new StoreModel();
            model.setItemimg(Constants.imgapp[i]);
            model.setItemname(Constants.appname[i]);
            model.setItemlink(Constants.playlink[i]);
            storeModels.add(model);
        }


        // Each button listener receives the activity itself; all five views are non-null here
        // because binding above succeeded.
        btncallrecorder.setOnClickListener(new CallRecorderClickListener(this));

        btncallblocker.setOnClickListener(new CallBlockerClickListener(this));

        btnapplock.setOnClickListener(new AppLockClickListener(this));

        btnshareapp.setOnClickListener(new ShareAppClickListener(this));

        btnrateapp.setOnClickListener(new RateAppClickListener(this));


    }

    /**
     * Each asset view is found by id, filled from nativeAd and registered on adView, and
     * setNativeAd comes last, after the asset views are registered. A missing icon or body is
     * handled per asset below.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                            UnifiedNativeAdView adView) {

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);

        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);

        View bodyView = adView.findViewById(R.id.ad_body);
        adView.setBodyView(bodyView);

        Button call_to_action = (Button) adView.findViewById(R.id.ad_call_to_action);
        call_to_action.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(call_to_action);

        ImageView icon = (ImageView) adView.findViewById(R.id.ad_app_icon);
        // Without an icon the image view is hidden with GONE and never registered, so it takes no
        // space.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            adView.setIconView(icon);
        } else {
            icon.setVisibility(View.GONE);

        }

        // A missing body uses INVISIBLE rather than GONE, so the body keeps its space in the
        // layout; the view was registered above either way.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        }

        TextView advertiser = (TextView) adView.findViewById(R.id.ad_advertiser);
        advertiser.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(advertiser);

        adView.setNativeAd(nativeAd);
    }

    public void setNativeAd() {
        // The ad unit id comes from the nativead string resource; loaded ads go to
        // HomeNativeAdLoadedListener, built with this activity.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativead));
        builder.forUnifiedNativeAd
                (new HomeNativeAdLoadedListener(this));

        // HomeAdLoadListener, also given this activity, gets the loader's ad events; loadAd uses a
        // default request with no extra targeting.
        AdLoader adLoader = builder.withAdListener(new HomeAdLoadListener(this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


}
