/*
 * Main screen of the recorder: a four-tab pager of recording lists, a store list built from
 * Constants arrays, banner and interstitial ads, and a fullscreen playback dialog. onCreate first
 * reads first-run and service-class settings from MyDBHelper and may hand off to the agreement
 * check. It then inflates and binds the layout, builds store models, asks for missing permissions
 * and wires the pager to the tabs. onStart binds MP3ServiceMulti, schedules a one-shot media load
 * after one second and a repeating one-second timer task, and onStop unbinds and cancels the
 * timer. Much state is static (instance, dbHelper, fragmentManager, newFragment, mService), so
 * listeners and static helpers such as showDialogFullscreen rely on onCreate having run first.
 */
package priledex.demo.com.autocallrecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import p32929.passcodelock.MainActivity;

import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.Mp3MediaLoadTask;
import unnamed.PlayRecordingsCallback;
import unnamed.RecordingsInterstitialListener;
import unnamed.RecordingsPageChangeListener;
import unnamed.RecordingsServiceConnection;
import unnamed.RecordingsTabSelectedListener;
import unnamed.RecordingsTimerTask;
import unnamed.StoreItemClickListener;
import unnamed.ViewPagerTabSelectedListener;

import priledex.demo.com.autocallrecorder.Fragment.CallsFragment;
import priledex.demo.com.autocallrecorder.Fragment.FavCallsFragment;
import priledex.demo.com.autocallrecorder.Fragment.IncomCallsFragment;
import priledex.demo.com.autocallrecorder.Fragment.OutCallsFragment;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.autocallrecorder.model.StoreModel;

public class RecordingsActivity extends AppCompatActivity
{
    public static MP3ServiceMulti mService;
    public ArrayList<StoreModel> storeModels = new ArrayList<>();
    public String serviceClassName;
    public static PlayRecordingsDialog newFragment;
    public static FragmentManager fragmentManager;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.adView)
    public AdView adView;
    /**
     * Index order matches getItem's cases 0 to 3, and getCount comes from this length; a title
     * added without a case gets the CallsFragment default.
     */
    public final String[] tabTitles = {"All","Incoming","Outgoing","Favorite"};
    public static final int DIALOG_QUEST_CODE = 300;
    public static MyDBHelper dbHelper;
    public static List<String> audios = new ArrayList<>();
    /**
     * Null until getMp3Media first runs; each call replaces it with an empty map.
     */
    public static HashMap<String, String> mp3Media;
    public ServiceConnection serviceConnection = new RecordingsServiceConnection(this);
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Guards unbindService in onStop, which throws IllegalArgumentException for a connection that
     * is not bound.
     */
    public boolean mBound = false;

    /**
     * Set in onCreate and also used there as the helper's Context.
     */
    public  static RecordingsActivity instance;


    public static InterstitialAd mInterstitialAd;

    public RecordingsActivity() {
        new MediaPlayer().release();
    }




    /**
     * Lists files in "CallRecorderApp/All Calls" on external storage. If any exist it resets
     * mService first, then registers each file. Returns null, not an empty list, when there are
     * none, also when the folder is missing or unreadable. Expects mService to be bound.
     */
    public static List<String> FetchList() {
        String path = Environment.getExternalStorageDirectory().toString()+"/CallRecorderApp/All Calls/";
        Log.e("Files", "Path: " + path);
        File directory = Environment.getExternalStorageDirectory();
        // listFiles returns null when the folder is missing or cannot be read, which the next line
        // turns into a null result.
        File[] files = new File(directory+"/CallRecorderApp/All Calls").listFiles();
        if (files == null) return null;
        List<String> arr=new ArrayList<>();
        Log.e("Files", "Size: " + files.length);
        if(files.length>0)
        {
           // The service list is reset only when files exist, so an empty folder leaves the
           // service's earlier entries in place.
           mService.initArray();
        }
        for (int i = 0; i < files.length; i++) {
            arr.add(files[i].getName());

            // Only the path and file name vary per entry; the other fields get the same literal
            // strings for every file.
            mService.addArrayList(files[i].getAbsolutePath(),"Memo","CallDate","CallType","CallNum",files[i].getName(),files[i].getName());
        }
        if (arr.size() > 0) {
            return arr;
        } else {
            return null;
        }

    }



    /**
     * Both branches leave mp3Media as a new empty map. A one-shot Timer then runs Mp3MediaLoadTask
     * after 1000 ms on that timer's own thread, and each call creates another Timer.
     */
    public void getMp3Media(int i) {
        if (i == 0) {
            mp3Media = new HashMap<String, String>();
        }
        mp3Media = new HashMap<String, String>();
        Timer timer = new Timer();
        timer.schedule(new Mp3MediaLoadTask(this), 1000);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CallsFragment();
                case 1:
                    return new IncomCallsFragment();
                case 2:
                    return new OutCallsFragment();
                case 3:
                    return new FavCallsFragment();
                default:
                    return new CallsFragment();
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reading a title also sets Constants.listtype to it; the pager and tab setup ask for
            // titles, which is why onCreate sets listtype again afterwards.
            Log.e("TAG", "list type getPageTitle "+Constants.listtype);

            Constants.listtype= tabTitles[position];
            return tabTitles[position];
        }

    }


    /**
     * Binds StoreModel items to rows; a tap on a row goes to StoreItemClickListener with that
     * row's model.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreView> {

        public ArrayList<StoreModel> items;
        public Context context;
        public StoreAdapter(ArrayList<StoreModel> items, Context context) {
            this.items=items;
            this.context=context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull StoreView holder, int position) {
             final StoreModel storemodel=items.get(position);
             // getItemimg holds a drawable resource id, not a bitmap.
             holder.imgitem.setImageResource(storemodel.getItemimg());
             holder.txtitemname.setText(storemodel.getItemname());
             holder.carditem.setOnClickListener(new StoreItemClickListener(this,storemodel));

        }

        @NonNull
        @Override
        public StoreView onCreateViewHolder(@NonNull ViewGroup parent, int i)
        {
             // attachToRoot is false because RecyclerView attaches the row itself; the parent only
             // supplies layout parameters.
             View view= LayoutInflater.from(context).inflate(R.layout.store_item_value,parent,false);
             return new StoreView(view);
        }

        public class StoreView extends RecyclerView.ViewHolder {

            @BindView(R.id.carditem)
            public LinearLayout carditem;

            @BindView(R.id.imgitem)
            public ImageView imgitem;

            @BindView(R.id.txtitemname)
            public TextView txtitemname;

            public StoreView(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }


    @Override
    public void onBackPressed()
    {
        // While the player shows, Back only closes it. Otherwise a loaded interstitial is shown,
        // or else the screen finishes.
        if (Constants.isrecordplaying) {
            forceCloseDialog();
        }else {
            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();

            }
            else
                {
              finish();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instance = this;
        dbHelper = new MyDBHelper(instance, MyDBHelper.dbNm, null, MyDBHelper.dbVer);


        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Read before the "Y" below is written. Example: the first launch reads null, writes "Y"
        // and runs the agreement check, and every later launch reads "Y" and skips it.
        String firstView = dbHelper.getKeyData(db, "firstView");
        {
            serviceClassName = dbHelper.getKeyData(db, "RunClassName");

            // An empty or missing setting falls back to Common.serviceCall.
            if( serviceClassName == null || serviceClassName.length() == 0) {

                serviceClassName = Common.serviceCall;
            }
        }

        dbHelper.putKeyData(db, "firstView", "Y");
        db.close();

        // First run: without the agreement, checkAgree opens Alert0 and finishes this screen, which
        // then sets up nothing more. It closes the helper's database, so it comes after db's use.
        if(firstView == null || firstView.equals("")){
            CPermission.checkAgree(this, dbHelper);
            if (isFinishing()) return;
        }
        Common.FolderNameChange();
        setContentView(R.layout.activity_recordings);

        ButterKnife.bind(this);

        // Created on every onCreate but loaded only when Constants.isfromhome is set. The flag is
        // cleared, so a later onCreate does not reload the ad unless the flag is set again.
        mInterstitialAd= new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interad));


        if(Constants.isfromhome)
        {
            Constants.isfromhome=false;
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new RecordingsInterstitialListener(this));

        }


        if(storeModels.size()>0)
        {
            storeModels.clear();
        }
        // appname drives the count, so imgapp and playlink must have at least as many entries.
        for(int i = 0; i< Constants.appname.length; i++)
        {
            StoreModel storeModel=new StoreModel();
            storeModel.setItemimg(Constants.imgapp[i]);
            storeModel.setItemname(Constants.appname[i]);
            storeModel.setItemlink(Constants.playlink[i]);
            storeModels.add(storeModel);
        }


        int permissionCheckInternet = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int permissionCheckReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionCheckReadCO = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        int permissionCheckRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permissionCheckPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
       int permissioncapture = ContextCompat.checkSelfPermission(this, Manifest.permission.CAPTURE_AUDIO_OUTPUT);

        // Collects every permission not yet granted and asks for all of them in one request with
        // code 1.
        List<String> permissions = new ArrayList<String>();

        if (permissionCheckInternet != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.INTERNET);
        }

        if (permissionCheckWriteStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCheckReadStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (permissionCheckReadStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (permissionCheckReadCO != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CALL_LOG);
        }

        if (permissionCheckRecord != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (permissionCheckPhoneState != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

       if (permissioncapture != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAPTURE_AUDIO_OUTPUT);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
        }


        // Kept static so showDialogFullscreen, which has no activity reference, can open the
        // player.
        fragmentManager = getSupportFragmentManager();
        //setup toolbar
       Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Call Recorder");


        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Constants.setSystemBarColor(this, R.color.grey_5);

        Constants.setSystemBarColor(this);
        viewPager.setOffscreenPageLimit(1);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Both listeners are attached before setAdapter, so they are in place when the pager gets
        // its pages.
        viewPager.addOnPageChangeListener(new RecordingsPageChangeListener(this, viewPager)); //watch for page selection
        tabLayout.setOnTabSelectedListener(new ViewPagerTabSelectedListener(this, viewPager));
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from getPageTitle, so the getTabAt calls below only
        // work after this line and assume all four tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        tabLayout.getTabAt(0).setText(tabTitles[0]);
        tabLayout.getTabAt(1).setText(tabTitles[1]);
        tabLayout.getTabAt(2).setText(tabTitles[2]);
        tabLayout.getTabAt(3).setText(tabTitles[3]);
        // Overrides the value that the getPageTitle calls during tab setup left behind.
        Constants.listtype="all";

        tabLayout.addOnTabSelectedListener(new RecordingsTabSelectedListener(this));

        adView.loadAd(new AdRequest.Builder().build());



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_recordings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_lock) {
            Intent intent = new Intent(RecordingsActivity.this, MainActivity.class);
            startActivity(intent);
        }
        if (id == R.id.action_settings) {
            startActivity(new Intent(RecordingsActivity.this, CallSettings.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();


        // Clears all of this app's notifications whenever the screen becomes visible.
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

        Intent intent = new Intent(RecordingsActivity.this, MP3ServiceMulti.class);
        // BIND_AUTO_CREATE creates MP3ServiceMulti if it is not already running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Either condition ends with Common.nbar at 0.
        if (mp3Media == null || Common.nbar > 0) {
            Common.nbar = 0;
        }
        // Loads media only when no loading dialog is in use.
        if (CLoding.m_loadingDialog == null) {
            getMp3Media(0);
        }
        // Cancels any earlier timer and task first; otherwise two repeating tasks would run side
        // by side.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new RecordingsTimerTask(this);
        timer = new Timer();
        // First run at once, then every 1000 ms until onStop cancels the timer.
        timer.schedule(timerTask, 0, 1000);

    }
    @Override
    public void onStop() {
        super.onStop();

        if (mBound) {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        }
        // onStart makes a new timer.
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Needs fragmentManager from onCreate. isrecordplaying is set first, so Back and
     * isFullscreenDialogOpen treat the dialog as open from now on.
     */
    public static void showDialogFullscreen()
    {
        Constants.isrecordplaying=true;
         newFragment = new PlayRecordingsDialog();
        newFragment.setRequestCode(DIALOG_QUEST_CODE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added over android.R.id.content and put on the back stack with no name.
        transaction.add(android.R.id.content, newFragment).addToBackStack(null).commit();

        // commit only schedules the transaction, so this callback is set before the dialog's
        // lifecycle starts.
        newFragment.setOnCallbackResult(new PlayRecordingsCallback());
    }

    /**
     * Whether the player opened by a tab is showing.
     */
    public static boolean isFullscreenDialogOpen(FragmentActivity activity) {
        return Constants.isrecordplaying && newFragment != null && newFragment.isAdded();
    }

    /**
     * Closes the player and stops its playback (Back does the same while it shows).
     */
    public static void forceCloseDialog() {
        // Pending progress updates are removed first, so a queued update cannot run after the
        // player is released below.
        PlayRecordingsDialog.mHandler.removeCallbacks(PlayRecordingsDialog.mUpdateTimeTask);
        if (PlayRecordingsDialog.mp.isPlaying()) {
            PlayRecordingsDialog.mp.stop();
        }
        // After release the player cannot be used again until it is re-created.
        PlayRecordingsDialog.mp.release();
        newFragment.dismiss();
        PlayRecordingsDialog.isedit = false;
        Constants.isrecordplaying = false;
    }


    /**
     * Yes and No are handled by ExitConfirmListener and ExitCancelListener. Because the dialog is
     * cancelable, Back or a tap outside dismisses it without either listener.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("are you sure you want to go back to home screen ????");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new ExitConfirmListener(this));
        builder.setNegativeButton("No", new ExitCancelListener(this));
        AlertDialog alertDialog = builder.create();
        builder.show();

    }

}
