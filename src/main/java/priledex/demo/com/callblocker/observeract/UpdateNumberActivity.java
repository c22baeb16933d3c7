/*
 * Screen for adding or editing one entry of the local SQLite "numbers" table, with a banner ad
 * shown under the form. The "number" intent extra picks the mode: when it is null a new row is
 * inserted, otherwise that row is updated. In edit mode without a "name" extra, NumberLoader reads
 * the row off the main thread and onLoadFinished fills the fields. The "blwh" extra chooses the
 * blacklist or whitelist texts and becomes the "allow" column of new rows. onSave runs validate
 * first and writes only if every check passes.
 */
package priledex.demo.com.callblocker.observeract;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.ContentValues;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.SaveClickListener;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.mymodels.CustomProgressDialog;
import priledex.demo.com.callblocker.mymodels.DbHelper;
import priledex.demo.com.callblocker.mymodels.Number;

public class UpdateNumberActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Number>{


    public CustomProgressDialog progressDialog;


    public TextView tvname, tvNumber,title,desc;
    public Button btnsave;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    /**
     * Static, so all instances share it; onCreate reloads it from the intent each time, and 0
     * means blacklist.
     */
    public static int blwh = 0;

    /**
     * Null means add mode; otherwise it is the stored key used both by the loader query and by the
     * update's WHERE clause.
     */
    public String getIntentNumber() {
        return getIntent().getStringExtra("number");
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    public void onCancel(MenuItem item) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        String number = getIntentNumber();
        setTitle(number == null ? R.string.edit_add_number : R.string.edit_edit_number);
        setContentView(R.layout.update_number);

        title=(TextView)findViewById(R.id.txtitle);
        desc=(TextView)findViewById(R.id.txdesc);
        tvname = (TextView) findViewById(R.id.name);
        tvNumber = (TextView) findViewById(R.id.number);

        btnsave=(Button)findViewById(R.id.btnsave);



        progressDialog =new CustomProgressDialog();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));
        adContainer = (LinearLayout) findViewById(R.id.layeditad);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.adBanner));
        adContainer.addView(bannerAd);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Converts the width to density-independent units for the adaptive banner, e.g. 1080 px at
        // density 2.75 gives about 392.7, passed on as 392.
        float adWidth = outMetrics.widthPixels / outMetrics.density;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        // A missing extra falls back to 0, so the screen defaults to the blacklist texts.
        blwh = getIntent().getIntExtra("blwh", 0);



        // Name and number passed directly take precedence, so the loader is skipped even in edit
        // mode.
        if (getIntent().getStringExtra("name") != null) {
            tvname.setText(getIntent().getStringExtra("name"));
            tvNumber.setText(getIntent().getStringExtra("mnumber"));
        } else if (number != null) {
            // Loader id 0 with this activity as callbacks; onCreateLoader builds the NumberLoader
            // for the intent number.
            getLoaderManager().initLoader(0, null, UpdateNumberActivity.this);

        }

        if (blwh == 0) {
            title.setText("Add To BlackList");
            desc.setText("Calls from number Added to 'BlackList' will be blocked and will remain unanswerd");
        } else {
            title.setText("Add To WhiteList");
            desc.setText("Calls from number Added to 'WhiteList' will be received ");

        }





        btnsave.setOnClickListener(new SaveClickListener(this));

    }



    @Override
    public Loader<Number> onCreateLoader(int id, Bundle args) {
        return new NumberLoader(this, getIntentNumber());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_edit_number, menu);

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void onSave(MenuItem item) {
        if (validate()) {

            ContentValues contentValues = new ContentValues();
            Log.e("TAG","tvname "+tvname.getText().toString()+" tvNumber "+ tvNumber.getText().toString());
            contentValues.put("name", tvname.getText().toString());
            // Stored in database form; onLoadFinished applies the reverse conversion when showing
            // a stored number.
            contentValues.put("number", Number.wildcardsViewToDb(tvNumber.getText().toString()));
            {
                final SQLiteOpenHelper dbHelper = new DbHelper(this);
                try {
                    final SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
                    final String number = getIntentNumber();
                    // The WHERE clause uses the original intent number, so an edited number field
                    // rewrites the key of that same row; "allow" is left unchanged on update.
                    if (number != null) {
                        writableDb.update("numbers", contentValues, "number=?", new String[]{number});
                    } else {
                        // "allow" is written only for new rows, taking the list type chosen by the
                        // caller.
                        contentValues.put("allow", blwh);
                        writableDb.insert("numbers", null, contentValues);
                    }
                    // The toast and finish run only if the write did not throw; the finally block
                    // closes the helper either way.
                    Toast.makeText(this, R.string.edit_changes_saved, Toast.LENGTH_SHORT).show();
                    finish();


                } finally {
                    dbHelper.close();
                }
            }


        }
    }

    /**
     * Runs every check instead of stopping at the first, so each bad field shows its own error. A
     * number needs a "+" anywhere, e.g. "0123" fails with the country-code error; an empty number
     * fails both checks, and the later country-code error replaces the empty-field one.
     */
    public boolean validate() {
        boolean valid = true;

        if (TextUtils.isEmpty(tvname.getText())) {
            this.tvname.setError(getString(R.string.edit_must_not_be_empty));
            valid = false;
        }
        if (TextUtils.isEmpty(tvNumber.getText())) {
            this.tvNumber.setError(getString(R.string.edit_must_not_be_empty));
            valid = false;
        }
        if (!tvNumber.getText().toString().trim().contains("+")) {
            this.tvNumber.setError(getString(R.string.edit_country_code));
            valid = false;
        }
        return valid;
    }

    @Override
    public void onLoadFinished(Loader<Number> loader, Number data) {
        // Null when no row matched, in which case the fields keep whatever they held.
        if (data != null) {
            tvname.setText(data.name);
            tvNumber.setText(Number.wildcardsDbToView(data.number));
        }
    }

    @Override
    public void onLoaderReset(Loader<Number> loader) {
    }


    // Loads the stored entry for the given number from the "numbers" table
    protected static class NumberLoader extends AsyncTaskLoader<Number> {
        /**
         * The key matched against the "number" column; it is the value from the intent, not a
         * converted one.
         */
        public final String number;

        public NumberLoader(Context context, String number) {
            super(context);
            this.number = number;
        }

        @Override
        public void onStartLoading() {
            // Forces a fresh query every time the loader starts, since no earlier result is kept
            // and delivered.
            forceLoad();
        }

        @Override
        public Number loadInBackground() {
            Number result = null;
            final SQLiteOpenHelper dbHelper = new DbHelper(getContext());
            Cursor cursor = null;
            try {
                // Selects all columns so fromValues receives the whole row.
                cursor = dbHelper.getWritableDatabase().query("numbers", null, "number=?", new String[]{number}, null, null, null);
                // Only the first matching row is used; any duplicates are ignored.
                if (cursor.moveToNext()) {
                    ContentValues values = new ContentValues(cursor.getColumnCount());
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    result = Number.fromValues(values);
                }
            } finally {
                // The cursor stays null if the query throws, hence the check before closing it.
                if (cursor != null) cursor.close();
                dbHelper.close();
            }
            return result;
        }
    }
}
