/*
 * Shows the call-blocking preferences as five checkboxes above a native ad. onCreate copies each
 * stored value from a Settings object into its checkbox, starts the ad request, then gives each
 * checkbox its own click listener built with this activity, which also exposes settings as a
 * public field. The loaded ad goes to SettingsNativeAdLoadedListener and load events to
 * SettingsAdLoadListener. populateUnifiedNativeAdView is the public step that fills a
 * UnifiedNativeAdView from a loaded ad.
 */
package priledex.demo.com.callblocker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import unnamed.BlockHiddenNumbersClickListener;
import unnamed.BlockOutOfListClickListener;
import unnamed.DarkModeClickListener;
import unnamed.EditModeClickListener;
import unnamed.NotificationsClickListener;
import unnamed.SettingsAdLoadListener;
import unnamed.SettingsNativeAdLoadedListener;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.observeract.Settings;

public class SettingActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields by id, and they stay null until then.
     */
    @BindView(R.id.block_hidden_numbers)
    public CheckBox blockHiddenNumbers;
    @BindView(R.id.notifications)
    public CheckBox notifications;
    @BindView(R.id.block_out_of_list)
    public CheckBox blockOutOfList;
    @BindView(R.id.darkmode)
    public CheckBox darkmode;
    @BindView(R.id.edit_mode)
    public CheckBox editMode;
    @BindView(R.id.laysettingsad)
    public LinearLayout laysettingsad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the lookups search the inflated layout and
        // the setChecked calls below need the fields filled.
        ButterKnife.bind(this);
        // settings is assigned before any listener is attached, so a listener built with this
        // activity finds it set.
        settings = new Settings(this);
        blockHiddenNumbers.setChecked(settings.blockHiddenNumbers());
        notifications.setChecked(settings.showNotifications());
        blockOutOfList.setChecked(settings.blockOutOfList());
        darkmode.setChecked(settings.darkmode());
        editMode.setChecked(settings.edit_mode());

        setNativeAd();
        blockHiddenNumbers.setOnClickListener(new BlockHiddenNumbersClickListener(this));

        notifications.setOnClickListener(new NotificationsClickListener(this));
        blockOutOfList.setOnClickListener(new BlockOutOfListClickListener(this));
        darkmode.setOnClickListener(new DarkModeClickListener(this));
        editMode.setOnClickListener(new EditModeClickListener(this));
    }

    /**
     * Registers each asset view with adView and fills it from nativeAd. setNativeAd comes last,
     * after every view is registered, because that call is what loads the media into the media
     * view.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
// Set the media view. Media content will be automatically populated in the media view once
// adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);

// Set other ad assets.
        TextView header = adView.findViewById(R.id.ad_headline);
        header.setText(nativeAd.getHeadline());
        adView.setHeadlineView(header);
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        Button button = adView.findViewById(R.id.ad_call_to_action);
        button.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(button);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        // With no icon, the image view is hidden with GONE so it takes no space, and it is never
        // registered as the icon view.
        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            adView.setIconView(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // A missing body is hidden with INVISIBLE, so it keeps its space and the layout does not
        // shift.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView())
                    .setText(nativeAd.getBody());
        }

        TextView tvAdvertiser = adView.findViewById(R.id.ad_advertiser);
        tvAdvertiser.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(tvAdvertiser);

// Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    public Settings settings;

    /**
     * Requests one ad for the unit id held in the nativead string resource, and each call starts a
     * fresh request.
     */
    public void setNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativead));
        builder.forUnifiedNativeAd(new SettingsNativeAdLoadedListener(this));
        builder.withAdListener(new SettingsAdLoadListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

}
