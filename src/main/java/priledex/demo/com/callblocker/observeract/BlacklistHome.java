/*
 * Shows the stored phone numbers of either the blocked list or the allowed list, and switches
 * between them with a two-button category bar that follows a shared category name string. A
 * background loader registers with BlacklistObserver when it starts, so it runs at once and again
 * on each blacklist update. Each run reads the whole numbers table, replaces the static black and
 * white sets, and hands the rows of the current list to onLoadFinished, which refills the list
 * adapter. Deletions run on a background task that then restarts the same loader. The static blwh
 * flag (0 blacklist, 1 whitelist) is set from the category name here, in the loader and on
 * category refresh, and goes to the add and edit screens as the "blwh" extra.
 */
package priledex.demo.com.callblocker.observeract;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.AsyncTaskLoader;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.BlacklistInterstitialListener;
import unnamed.CategoryClickListener;
import unnamed.CallLogClickListener;
import unnamed.ContactsClickListener;
import unnamed.CustomNumberClickListener;
import unnamed.ExitNoListener;
import unnamed.ExitYesListener;
import unnamed.SettingsClickListener;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.callblocker.MyBlockedCalls;
import priledex.demo.com.callblocker.globalhelp.AppConstants;
import priledex.demo.com.callblocker.mymodels.CatModel;
import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.mymodels.Number;

public class BlacklistHome extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Set<Number>> ,AdapterView.OnItemClickListener{
    /**
     * Tells which list is on screen: 0 shows rows with allow == 0, and 1 shows the whitelist. It
     * is static, so the loader, the category adapter and addNumber all read and write the same
     * value.
     */
    public static int blwh=0;
    /**
     * A new instance is made on every onCreate, but an ad is only requested when
     * Constants.isfromhome was set. Otherwise it never loads, and onBackPressed just finishes.
     */
    public static InterstitialAd mInterstitialAd;
    public static final int DIALOG_LOAD_FILE = 1000;
    public static final int PICK_CONTACT = 101;
    /**
     * The order of this array fixes the order of the bar: index 0 is the blacklist and index 1 the
     * whitelist. Entries are matched case-insensitively against the shared category name.
     */
    public static String[]category={"BlackList","WhiteList"};
    /**
     * Replaced by every NumberLoader run with a set of the rows whose allow is not 0, so
     * refreshAdaptr can switch lists without querying again; the content is what the last load saw.
     */
    public static Set<Number> numberswhite = new LinkedHashSet<Number>();
    /**
     * The counterpart of numberswhite. It holds the rows with allow == 0 from the last load, and
     * refreshAdaptr reads it when the blacklist is chosen.
     */
    public static Set<Number> numbersblack = new LinkedHashSet<Number>();
    public static File basePath;
    public String[] fileList;
    public Settings settings;
    public ListView numberList;
    public ArrayAdapter<Number> numberAdapter;
    public CategoryAdapter categoryAdapter;
    public LinearLayout adContainer;
    public AdView bannerAd;
    public RecyclerView categoryList;
    public TextView whiteListHint;
    public ArrayList<CatModel> categories = new ArrayList<>();
    public ImageView settingsButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_blacklist);
        adContainer = (LinearLayout) findViewById(R.id.layhomead);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.adBanner));
        adContainer.addView(bannerAd);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interad));
        // The flag is cleared at once, so only the first creation after it was set requests an
        // interstitial and attaches its listener.
        if (Constants.isfromhome) {
            Constants.isfromhome = false;
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new BlacklistInterstitialListener(this));
        }

        whiteListHint=(TextView)findViewById(R.id.txtchekwhite);
        settingsButton = (ImageView) findViewById(R.id.btnsettings);
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        categoryList = (RecyclerView)findViewById(R.id.recyclerCat);
        settings = new Settings(this);
        if (settings.darkmode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Only the exact name BlackList, in any letter case, counts as the blacklist; every other
        // name shows the whitelist and its hint.
        if(priledex.demo.com.callblocker.mymodels.Constants.category_namehome.equalsIgnoreCase("BlackList")) {
            blwh = 0;
            whiteListHint.setVisibility(View.GONE);
        }
        else{
            blwh = 1; whiteListHint.setVisibility(View.VISIBLE);

        }


        RelativeLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // Makes one CatModel per category entry and marks selected = 1 only on the entry equal to
        // the current name. If no entry matches, none is selected.
        for(int i=0;i<category.length;i++) {
            CatModel catModel = new CatModel();
            if(priledex.demo.com.callblocker.mymodels.Constants.category_namehome.equalsIgnoreCase(category[i])){
                catModel.setSelected(1);
            }else {
                catModel.setSelected(0);
            }
            catModel.setName(category[i]);
            categories.add(catModel);
        }
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                BlacklistHome.this, LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter(this,categories);
        categoryList.setAdapter(categoryAdapter);
        if (categories.size() > 0) {
            categoryAdapter.notifyDataSetChanged();
        }

        numberList = (ListView) findViewById(R.id.numbers);
        // The adapter must exist before initLoader below, since onLoadFinished and onLoaderReset
        // clear and fill it.
        numberList.setAdapter(numberAdapter = new BlackListAdapter(BlacklistHome.this,BlacklistHome.this));
        numberList.setOnItemClickListener(this);

        // Asks only for permissions not yet granted. The answer comes back through
        // onRequestPermissionsResult, which may ask again.
        requestPermissions();
        if(priledex.demo.com.callblocker.mymodels.Constants.category_namehome.equalsIgnoreCase("BlackList")) {
            blwh = 0;
        }
        else{
            blwh = 1;
        }

        // Id 0 is also the id that DeleteFromDB restarts. If a loader with this id already exists,
        // for example after a configuration change, initLoader reuses it instead of creating a new
        // one.
        getLoaderManager().initLoader(0, null, BlacklistHome.this);

        basePath = new File(getExternalFilesDir(null) + "");
        // The file is written only when it does not yet exist, so any existing content is left
        // alone. A write failure is printed and ignored, and onCreate carries on.
        File file = new File(getExternalFilesDir(null), "CallBlocker_blacklist.txt");
        if(!file.exists()) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                String contents = "blacklist empty";
                fileOutputStream.write(contents.getBytes());
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppConstants.editMode = settings.edit_mode();
    }
    /**
     * Drives the horizontal category bar. It holds the same list object that onCreate filled, and
     * highlights whichever entry equals the shared category name at bind time.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Catview> {
        public Context context;
        public ArrayList<CatModel> categories;
        public ProgressDialog progressDialog;

        public CategoryAdapter(Context context, ArrayList<CatModel> categories) {
            this.context = context;
            this.categories = categories;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("please Wait.....");
            progressDialog.setCancelable(false);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Switches the number list using the static sets from the last NumberLoader run, with no
         * new query, so it shows what that load saw. It also sets blwh to match the current name,
         * the same way the loader does.
         */
        public void refreshAdaptr(ArrayList<CatModel> categories) {
            this.notifyDataSetChanged();
            numberAdapter.clear();
            if (priledex.demo.com.callblocker.mymodels.Constants.category_namehome.equalsIgnoreCase("BlackList")) {
                blwh=0;
                numberAdapter.addAll(numbersblack);
            }
            else{
                blwh =1;
                numberAdapter.addAll(numberswhite);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull Catview holder, int position) {
            CatModel category = categories.get(position);
            holder.etCatname.setText(category.getName());
            // The highlight is chosen by the shared name, not by the CatModel's selected flag, so
            // each rebind follows the latest name.
            if(priledex.demo.com.callblocker.mymodels.Constants.category_namehome.equalsIgnoreCase(category.getName())){
                holder.etCatname.setTextColor(getResources().getColor(R.color.textcolor));
                holder.etCatname.setBackgroundResource(R.drawable.btn_rounded_accent);
            }
            else {
                holder.etCatname.setTextColor(getResources().getColor(android.R.color.white));
                holder.etCatname.setBackgroundResource(R.drawable.btn_rounded_indigo_outline);
            }


            // A new listener is attached on every bind. It holds this adapter and the model for
            // this row.
            holder.etCatname.setOnClickListener(new CategoryClickListener(CategoryAdapter.this,category));

        }

        @NonNull
        @Override
        public Catview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Passing false for attach lets the RecyclerView add the row itself while the layout
            // params still come from the parent.
            View view = LayoutInflater.from(context).inflate(R.layout.cat_item_layout, viewGroup, false);
            return new Catview(view);
        }

        public class Catview extends RecyclerView.ViewHolder {
            @BindView(R.id.et_catname)
            public Button etCatname;

            /**
             * ButterKnife.bind runs the generated binding, which fills etCatname or throws if the
             * row layout has no et_catname view.
             */
            public Catview(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
    public void ViewBlocked(View view) {
        startActivity(new Intent(BlacklistHome.this, MyBlockedCalls.class));
    }
    /**
     * Sends the stored number, plus its allow value as "blwh", so the edit screen gets the list
     * the number belongs to rather than the list on screen.
     */
    public void editNumber(Number n) {
        Intent intent = new Intent(BlacklistHome.this, UpdateNumberActivity.class);
        intent.putExtra("number", n.number);
        intent.putExtra("blwh", n.allow);
        startActivity(intent);
    }
    /**
     * With no recorded lastCall the text stays "not blocked yet". Otherwise timesCalled chooses
     * the plural form and fills the count, and lastCall, as epoch milliseconds, is formatted with
     * the default locale's date-time format.
     */
    public void showNumberDetails(Number n) {
        String details = getString(R.string.blacklist_not_blocked_yet);
        if (n.lastCall != null) {
            details = getResources().getQuantityString(R.plurals.blacklist_call_details, n.timesCalled, n.timesCalled, java.text.SimpleDateFormat.getDateTimeInstance().format(new java.util.Date(n.lastCall)));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(BlacklistHome.this, R.style.MyDialogTheme);
        builder.setTitle(n.name);
        // The number is stored in its database form and is converted with wildcardsDbToView for
        // display.
        builder.setMessage(Number.wildcardsDbToView(n.number) + "\n" + details);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
    public  void addNumber(View view) {

        // Read once, so the dialog text and the custom-number listener both use the list that was
        // showing when the dialog opened, even if blwh changes later.
        final int listOnScreen = BlacklistHome.blwh;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_darkm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.horizontalMargin = 15.0F;
        TextView tv=dialog.findViewById(R.id.txtdesc);
        if(listOnScreen==1) {
            tv.setText("You can add contacts to  White List From Call Logs, Your Phone Contacts And Custom by entering Phone Number And Name");
        }else {
            tv.setText("You can add contacts to BlackList From Call Logs, Your Phone Contacts And Custom by entering Phone Number And Name");
        }


        Button customButton= dialog.findViewById(R.id.btncustom);
        customButton.setOnClickListener(new CustomNumberClickListener(BlacklistHome.this,dialog,listOnScreen));
        Button callLogButton= dialog.findViewById(R.id.btncalls);
        // The call-log button is hidden but still gets its listener.
        callLogButton.setVisibility(View.GONE);
        callLogButton.setOnClickListener(new CallLogClickListener(BlacklistHome.this));

        Button contactsButton= dialog.findViewById(R.id.btncontacts);
        contactsButton.setOnClickListener(new ContactsClickListener(BlacklistHome.this,dialog));

        dialog.show();
        // The attributes are applied after show(), so the full-width, wrap-height size takes
        // effect on the window now on screen.
        dialog.getWindow().setAttributes(wmlp);

    }

    /**
     * item is a position in numberAdapter. The delete matches on the exact number string, so every
     * row with that number is removed, not just this one row.
     */
    public void deleteSelectedNumbers(int item) {
        List<String> numbersToDelete = new LinkedList<>();

        numbersToDelete.add(numberAdapter.getItem(item).number);
        new DeleteFromDB(BlacklistHome.this, numbersToDelete).execute();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactUri = data.getData();
                    // managedQuery ties this cursor to the activity's lifecycle, so it is not
                    // closed here, unlike the phones cursor below.
                    Cursor c = managedQuery(contactUri, null, null, null, null);



                    if (c.moveToFirst()) {
                        // Get the contacts's _ID and HAS_PHONE_NUMBER fields
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // A contact without a phone number is dropped, and no screen opens.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones =
                                    getContentResolver().query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                            new String[]{id},
                                            null);

                            // Only the contact's first phone number is used.
                            phones.moveToFirst();
                            String cnName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();

                            // The picked name and number go to UpdateNumberActivity as "mnumber"
                            // and "name". The current blwh decides which list the number is added
                            // to.
                            Intent intent = new Intent(BlacklistHome.this,UpdateNumberActivity.class);
                            intent.putExtra("mnumber", cNumber);
                            intent.putExtra("name", cnName);
                            intent.putExtra("blwh", blwh);
                            startActivity(intent);

                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    @Override
    public void onBackPressed() {

        // If no interstitial has loaded, for example when onCreate never requested one, back just
        // finishes the activity.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }

    }

    @Override
    public Loader<Set<Number>> onCreateLoader(int id, Bundle args) {
        return new NumberLoader(BlacklistHome.this);
    }

    @Override
    public void onLoadFinished(Loader<Set<Number>> loader, Set<Number> numbers) {
        numberAdapter.clear();
        numberAdapter.addAll(numbers);
    }

    @Override
    public void onLoaderReset(Loader<Set<Number>> loader) {
        numberAdapter.clear();
    }


    /**
     * Loads the numbers table and stays registered with BlacklistObserver between start and stop.
     * The observer holds only a weak reference to it.
     */
    protected static class NumberLoader extends AsyncTaskLoader<Set<Number>> implements BlacklistObserver.UpdateListener {

        public NumberLoader(Context ctx) {
            super(ctx);
        }

        @Override
        public void onStartLoading() {
            // With notifyNow true, addObserver calls onBlacklistUpdate at once, and that forces
            // the first load.
            BlacklistObserver.addObserver(this, true);
        }

        @Override
        public void onStopLoading() {
            // Once the loader is stopped, blacklist changes no longer start loads until
            // onStartLoading registers it again.
            BlacklistObserver.removeObserver(this);
        }

        @Override
        public void onBlacklistUpdate() {
            // Every notification reloads the whole table, not just the changed rows.
            forceLoad();
        }

        @Override
        public Set<Number> loadInBackground() {
            // A new helper is made for each load and closed in finally, even if the query throws.
            SQLiteOpenHelper dbHelper = new DbHelper(getContext());
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                Set<Number> numberSet = new LinkedHashSet<>();

                // Sorted by id ascending, so the LinkedHashSets keep the rows in id order, and so
                // does the list.
                Cursor cursor = db.query("numbers", null, null, null, null, null, "id ASC");
                // The cached sets are rebuilt on this background thread for every load, as new sets
                // that replace the old ones once full, so the main thread never reads a set being
                // filled.
                Set<Number> black = new LinkedHashSet<>();
                Set<Number> white = new LinkedHashSet<>();
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    Number number = Number.fromValues(values);

                    // Any allow value other than 0 is cached as white, but the current list below
                    // only takes allow == 1. For example, a row with allow 2 is in numberswhite
                    // and can appear through refreshAdaptr, but this load never returns it.
                    if (number.allow == 0) {
                        black.add(number);
                    } else {
                        white.add(number);
                    }
                    // The shared name is read again for every row, and blwh is set to match each
                    // time, on this background thread.
                    if (priledex.demo.com.callblocker.mymodels.Constants.category_namehome.equalsIgnoreCase("BlackList")) {
                        blwh = 0;
                        if (number.allow == 0) {
                            numberSet.add(number);
                        }
                    } else {
                        blwh = 1;
                        if (number.allow == 1) {
                            numberSet.add(number);
                        }
                    }
                }
                cursor.close();
                numbersblack = black;
                numberswhite = white;
                return numberSet;
            } finally {
                dbHelper.close();
            }
        }
    }

    /**
     * Deletes the given numbers one by one, then restarts loader 0 on the main thread so the list
     * reloads.
     */
    public static class DeleteFromDB extends AsyncTask<Void, Void, Void> {
        public List<String> numbersToDelete;
        public BlacklistHome context;

        public DeleteFromDB(BlacklistHome ctx, List<String> numbers) {
            this.numbersToDelete = numbers;
            this.context = ctx;
        }

        @Override
        public Void doInBackground(Void... p) {
            SQLiteOpenHelper dbHelper = new DbHelper(context);
            try {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                for (String number : numbersToDelete) {
                    // Runs one delete statement per number; a number that is not in the table
                    // deletes nothing.
                    writableDatabase.delete("numbers", "number=?", new String[]{number});
                }
            } finally {
                dbHelper.close();
            }
            // restartLoader has to be called on the main thread, hence runOnUiThread. The new
            // loader registers and loads at once, after the helper above has already been closed.
            context.runOnUiThread(() -> context.getLoaderManager().restartLoader(0, null, context));
            return null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result, as from a request made while another is still asked (after a turn of
        // the screen), asks nothing more: that other request's answer follows. A denial that the
        // system would still ask about again asks again for whatever is still missing, whichever
        // request produced it; one denied for good, or by the system itself, asks no more.
        boolean allAreGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                allAreGranted = false;
                break;
            }
        }

        if(!allAreGranted) {
            requestPermissions();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions() {
        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.CALL_PHONE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_CALL_LOG);


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        List<String> permissionsToRequest = new ArrayList<>();

        for(String permission : permissions) {
            if(ContextCompat.checkSelfPermission(BlacklistHome.this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        if(!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(BlacklistHome.this, permissionsToRequest.toArray(new String[0]), 0);
        }
    }
    public final void showExitConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(BlacklistHome.this);
        builder.setMessage("are you sure you want to go back to home screen ????");
        // Cancelable, so pressing back closes the dialog without running either button listener.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",new ExitYesListener(BlacklistHome.this));
        builder.setNegativeButton("No",new ExitNoListener(BlacklistHome.this));
        builder.create();
        builder.show();
    }
    /**
     * Returns true only when both call log and contacts access are already held. Otherwise it asks
     * for the missing ones with code 123 and returns false at once, so the caller has to try again
     * later. A denial here also reaches onRequestPermissionsResult, which then asks for the main
     * set if the system would still ask about it.
     */
    public final boolean hasContactAndCallLogPermissions(){
        int contactsPermission = ContextCompat.checkSelfPermission(BlacklistHome.this
                , Manifest.permission.READ_CONTACTS);
        int callLogPermission = ContextCompat.checkSelfPermission(BlacklistHome.this, Manifest.permission.READ_CALL_LOG);
        List<String> permissions = new ArrayList<>();
        if(callLogPermission != PackageManager.PERMISSION_GRANTED){
            permissions.add(Manifest.permission.READ_CALL_LOG);
        }
        if(contactsPermission != PackageManager.PERMISSION_GRANTED){
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if(permissions.isEmpty()){
            return true;
        }
        String[] params = permissions.toArray(new String[permissions.size()]);
        ActivityCompat.requestPermissions(BlacklistHome.this, params, 123);
        return false;
    }


}
