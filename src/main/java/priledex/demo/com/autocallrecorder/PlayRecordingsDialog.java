/*
 * Shows one call recording in a dialog fragment. onCreateView binds the views, then prepares a
 * MediaPlayer on the file path held in Constants and fills the labels from the other Constants
 * fields. Each button is handed to a listener object that receives this fragment. The player, seek
 * bars, time labels, formatter, handler and database helper live in static fields, so the static
 * updateTimerAndSeekbar and code without an instance can reach them; each new view replaces
 * whatever an earlier dialog left there. A native ad and a banner load alongside, and onDestroy
 * stops the timer task, releases the player and destroys any loaded native ad.
 */
package priledex.demo.com.autocallrecorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.masoudss.lib.WaveformSeekBar;

import unnamed.PlayerCompletionListener;
import unnamed.SeekBarChangeListener;
import unnamed.PlayClickListener;
import unnamed.UpdateTimeTask;
import unnamed.PlayerNativeAdLoadedListener;
import unnamed.PlayerAdLoadListener;
import unnamed.MediaHierarchyChangeListener;
import unnamed.ConfirmYesListener;
import unnamed.ConfirmNoListener;
import unnamed.CancelClickListener;
import unnamed.NextClickListener;
import unnamed.PrevClickListener;
import unnamed.EditClickListener;
import unnamed.SaveIconClickListener;
import unnamed.SaveButtonClickListener;
import unnamed.ShareClickListener;
import unnamed.DeleteClickListener;
import unnamed.FavClickListener;

import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.autocallrecorder.helper.MusicUtils;

public class PlayRecordingsDialog extends DialogFragment {
    /**
     * Shared player, created anew in each onCreateView and released in onDestroy. It is null until
     * the first view is built, so updateTimerAndSeekbar must not run before then.
     */
    public static MediaPlayer mp;
    public static boolean isshuffle = false, isrepeat = false, isedit = false, deleted = false;
    public static TextView tvSongCurrentDuration, tvSongTotalDuration;
    public static MusicUtils utils;
    /**
     * Plain bar with a maximum of 10000; updateTimerAndSeekbar moves it and the waveform bar below
     * to the same progress value.
     */
    public static AppCompatSeekBar seekSongProgressbar;
    public static WaveformSeekBar seekSongProgressbarm;
    /**
     * Created when the class loads, so it is bound to the looper of the thread that loads the
     * class. onDestroy removes mUpdateTimeTask from it.
     */
    public static Handler mHandler = new Handler();
    /**
     * These bound fields are null until ButterKnife.bind runs in onCreateView, and
     * PlayRecordingsDialog_ViewBinding.unbind sets them back to null.
     */
    @BindView(R.id.adFrame)
    public LinearLayout adFrame;
    @BindView(R.id.adViewm)
    public AdView adViewm;
    @BindView(R.id.bt_prev)
    public ImageButton btPrev;
    @BindView(R.id.bt_play)
    public FloatingActionButton btPlay;
    @BindView(R.id.bt_next)
    public ImageButton btNext;
    @BindView(R.id.recordtype)
    public TextView recordtype;
    @BindView(R.id.recorddate)
    public TextView recorddate;
    @BindView(R.id.imgcalltype)
    public ImageView imgcalltype;
    @BindView(R.id.imgfav)
    public ImageView imgfav;
    @BindView(R.id.recordname)
    public TextView recordname;
    @BindView(R.id.imgfavlay)
    public LinearLayout imgfavlay;
    @BindView(R.id.imgsharelay)
    public LinearLayout imgsharelay;
    @BindView(R.id.imgdeletelay)
    public LinearLayout imgdeletelay;
    @BindView(R.id.imgsave)
    public ImageView imgsave;
    @BindView(R.id.layview)
    public LinearLayout layview;
    @BindView(R.id.edtrecordname)
    public EditText edtrecordname;
    @BindView(R.id.edtrecorddate)
    public TextView edtrecorddate;
    @BindView(R.id.edtrecordtype)
    public EditText edtrecordtype;
    @BindView(R.id.layedit)
    public LinearLayout layedit;
    @BindView(R.id.laysave)
    public CardView laysave;
    @BindView(R.id.btnsave)
    public Button btnsave;
    @BindView(R.id.btnedit)
    public LinearLayout btnedit;
    @BindView(R.id.btncancel)
    public LinearLayout btncancel;

    public static int positions;
    /**
     * Replaced on every onCreateView with a helper built from the name and version constants of
     * MyDBHelper.
     */
    public static MyDBHelper dbHelper;
    public View rootView;
    /**
     * onDestroy destroys it only when non-null, so a dialog whose ad never arrived closes without
     * error.
     */
    public UnifiedNativeAd nativeAd;


    /**
     * One static task shared by every dialog instance; onDestroy removes it from mHandler.
     */
    public static Runnable mUpdateTimeTask=new UpdateTimeTask();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Removing the title must be requested before the dialog's content is set, which is why it
        // happens here rather than in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_play_recordings_dialog, container, false);
        // Binding right after inflation fills the @BindView fields; btPlay, adViewm, laysave and
        // the rest are used below and would be null without it.
        ButterKnife.bind(this, rootView);

        // Reads resources, so the fragment must already be attached; the ad itself arrives later
        // through the listeners.
        setNativeAd(getContext());

        // ButterKnife cannot bind static fields, so these four shared views are looked up by hand.
        seekSongProgressbar = rootView.findViewById(R.id.seek_song_progressbar);
        tvSongTotalDuration = rootView.findViewById(R.id.tv_song_total_duration);
        tvSongCurrentDuration = rootView.findViewById(R.id.tv_song_current_duration);
        seekSongProgressbarm = rootView.findViewById(R.id.seek_song_waveformSeekBar);
        seekSongProgressbar.setProgress(0);
        // updateTimerAndSeekbar writes the value from utils.getProgressSeekBar into this bar, so
        // that value is read against a maximum of 10000.
        seekSongProgressbar.setMax(10000);
        seekSongProgressbarm.setProgress(0);
        mp = new MediaPlayer();
        // Raises the device music stream to its maximum volume without showing any volume UI
        // (flags 0), since the player below plays on that stream.
        AudioManager amanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setVolume(100, 100);

        mp.setOnCompletionListener(new PlayerCompletionListener(this));
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.d("TAG", "Song name......." + Constants.audioname);
            // The path comes from Constants, which must be set before the dialog is shown, and is
            // prefixed with the file scheme. prepare is synchronous, so the duration is known when
            // updateTimerAndSeekbar runs below. Any failure to open or prepare is swallowed here
            // and leaves the player unprepared.
            mp.setDataSource("file://" + Constants.audiopath);
            mp.prepare();
        } catch (Exception ex) {
        }
        // Fixed heights drawn as the waveform. They are not read from the audio, so every
        // recording shows the same shape.
        final int[] wave = {0, 1, 2, 3, 4, 3, 2, 1, 0, 0, 0, 1, 2, 3, 2, 1, 1, 1, 2, 3, 4, 3, 2, 1, 1, 0, 0, 0, 1, 1, 2, 3, 4, 3, 2, 1, 1, 0};

        // Must exist before updateTimerAndSeekbar below, which formats both times with it.
        utils = new MusicUtils();

        seekSongProgressbarm.setSample(wave);

        seekSongProgressbar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        btPlay.setOnClickListener(new PlayClickListener(this));
        // Shows the total length and starting position at once, taken from the freshly prepared
        // player.
        updateTimerAndSeekbar();
        adViewm.loadAd(new AdRequest.Builder().build());

        // The save controls start hidden; this class never shows them again itself.
        laysave.setVisibility(View.GONE);
        imgsave.setVisibility(View.GONE);
        btnsave.setVisibility(View.GONE);
        dbHelper = new MyDBHelper(getContext(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        btncancel.setOnClickListener(new CancelClickListener(this));
        btNext.setOnClickListener(new NextClickListener(this));
        btPrev.setOnClickListener(new PrevClickListener(this));
        btnedit.setOnClickListener(new EditClickListener(this));
        imgsave.setOnClickListener(new SaveIconClickListener(this));
        btnsave.setOnClickListener(new SaveButtonClickListener(this));
        // Edit fields start with the date filled in, while name and number start empty and show
        // only their hints.
        edtrecorddate.setText(Constants.audiodate);
        edtrecordtype.setHint("Enter Caller No");
        edtrecordname.setHint("Enter Caller Name");


        // Labels and the call-type icon are read from Constants once, here. Later changes to
        // Constants do not update an open dialog.
        recorddate.setText(Constants.audiodate);
        recordtype.setText(Constants.audiotype);
        recordname.setText(Constants.audioname);
        imgcalltype.setImageResource(Constants.audiotypeicon);
        // A path containing the Fav Calls folder name marks the recording as a favourite. For
        // example, a file under .../Fav Calls/ gets ic_favstar, and any other path gets ic_star.
        if (Constants.audiopath.contains("Fav Calls")) {

            imgfav.setImageResource(R.drawable.ic_favstar);
        } else {
            imgfav.setImageResource(R.drawable.ic_star);
        }

        imgsharelay.setOnClickListener(new ShareClickListener(this));
        imgdeletelay.setOnClickListener(new DeleteClickListener(this));
        imgfavlay.setOnClickListener(new FavClickListener(this));

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the task before release means a queued run cannot fire after the player is
        // freed.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // After release the player must not be used until onCreateView builds a new one.
        mp.release();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Puts each asset of a loaded native ad into the given ad view. Headline, call to action and
     * advertiser are set as they are. Price, store, star rating and body are shown only when
     * present; when absent they are made INVISIBLE, which keeps their space. A missing icon is
     * removed with GONE and is not registered. Every view must be registered on adView before the
     * final setNativeAd call, which hands the ad to the SDK.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Set other ad assets.
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setBodyView(adView.findViewById(R.id.ad_body));


        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);

        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            adView.setIconView(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        TextView adAdvertiserView = adView.findViewById(R.id.ad_advertiser);
        adAdvertiserView.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(adAdvertiserView);

        // Guarded because findViewById gives null when the layout has no ad_media view.
        if (mediaView != null) {
            mediaView.setOnHierarchyChangeListener(new MediaHierarchyChangeListener(this));
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads asynchronously. PlayerNativeAdLoadedListener keeps the loaded ad in nativeAd. Needs an
     * attached fragment for getResources.
     */
    public void setNativeAd(Context context) {
        // The ad unit id is read from the nativead string resource. Each call builds a new
        // AdLoader and sends a fresh request.
        AdLoader.Builder builder = new AdLoader.Builder(context, getResources().getString(R.string.nativead));

        builder.forUnifiedNativeAd(new PlayerNativeAdLoadedListener(this))
                .withAdListener(new PlayerAdLoadListener(this))
                .build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads position and length in milliseconds from mp and writes them as text to both time
     * labels. It then gives the plain and waveform bars one shared progress value computed from
     * the same two numbers. All five static fields it touches are set in onCreateView, so it may
     * only run after that.
     */
    public static void updateTimerAndSeekbar() {

        long totalDuration = mp.getDuration();
        long currentDuration = mp.getCurrentPosition();
        tvSongTotalDuration.setText(utils.milliSecondsToTimer(totalDuration));
        tvSongCurrentDuration.setText(utils.milliSecondsToTimer(currentDuration));
        int progress = (utils.getProgressSeekBar(currentDuration, totalDuration));
        seekSongProgressbar.setProgress(progress);
        seekSongProgressbarm.setProgress(progress);
    }

    public void controlClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * setOnCallbackResult stores the listener in the public callbackResult field; a later call
     * replaces the earlier listener.
     */
    public interface CallbackResult {
        void sendResult(int requestCode);
    }

    public CallbackResult callbackResult;

    public void setOnCallbackResult(CallbackResult callbackResult) {

        this.callbackResult = callbackResult;
    }

    public void setRequestCode(int requestCode) {
    }

    /**
     * Builds and shows a new Yes/No confirmation on each call, handing this fragment to both
     * button listeners. Because it is cancelable, back or an outside tap dismisses it without
     * calling either listener.
     */
    public final void showConfirmDialog() {
        AlertDialog.Builder alert=new AlertDialog.Builder(getContext());

        alert.setMessage("Are You Sure???");
        alert.setCancelable(true);
        alert.setPositiveButton("Yes", new ConfirmYesListener(this));
        alert.setNegativeButton("No",new ConfirmNoListener(this));
        AlertDialog alertDialog=alert.create();
        alertDialog.show();
    }
}
