/*
 * Shows recorded outgoing calls in a scrolling list, and opens a playback dialog when a row is
 * tapped. When the view is created, getRecords reads every saved row from the local database,
 * newest first, into allRecords. The outgoing, non-favourite rows are then copied into
 * filteredRecords, and the adapter renders that list. A tap copies the row's details into static
 * fields in Constants and then calls showDialogFullscreen. That method adds a
 * PlayRecordingsDialog, held in a static field of RecordingsActivity, on top of the content view.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import priledex.demo.com.autocallrecorder.MyDBHelper;
import priledex.demo.com.autocallrecorder.PlayRecordingsDialog;
import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.autocallrecorder.RecordingsActivity;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.autocallrecorder.model.CalllistModel;

public class OutCallsFragment extends Fragment {


    @BindView(R.id.recrocordlist)
    public RecyclerView recrocordlist;
    public ArrayList<CalllistModel> filteredRecords = new ArrayList<>();
    public ArrayList<CalllistModel> allRecords = new ArrayList<>();
    public RecordAdapter recordAdapter;

    public static OutCallsFragment newInstance() {
        return new OutCallsFragment();
    }
    /**
     * Builds a fresh model for each cursor row and returns the list, which is empty when the table
     * has no rows. The helper and cursor are opened and closed within this call.
     */
    public ArrayList<CalllistModel> getRecords() {
        ArrayList<CalllistModel> arrlistmodel = new ArrayList<>();

        MyDBHelper myDBHelper = new MyDBHelper(getContext(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        // The table name in this query must match Constants.DBNAME, and the column names read
        // below must match the Constants column fields.
        Cursor cursor = myDBHelper.getWritableDatabase().rawQuery("SELECT * FROM AutoCallRecoderList order by CallDate desc", null);


        // On an empty result the loop is skipped, but the cursor and helper are still closed
        // below.
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CalllistModel modelcallrecord = new CalllistModel();
                // If reading a row throws, the error is printed and that row is left out.
                // moveToNext still runs after the catch, so the loop goes on to the next row.
                try {

                    modelcallrecord.setCallNm(cursor.getString(cursor.getColumnIndex(Constants.CallNmcolumn)));
                    modelcallrecord.setPath(cursor.getString(cursor.getColumnIndex(Constants.pathcolumn)));
                    modelcallrecord.setCallNum(cursor.getString(cursor.getColumnIndex(Constants.CallNumcolumn)));
                    modelcallrecord.setCallType(cursor.getString(cursor.getColumnIndex(Constants.calltypecolumn)));
                    modelcallrecord.setImportYN(cursor.getString(cursor.getColumnIndex(Constants.importYNcolumn)));
                    modelcallrecord.setMemo(cursor.getString(cursor.getColumnIndex(Constants.memocolumn)));
                    modelcallrecord.setCallDate(cursor.getString(cursor.getColumnIndex(Constants.CallDatecolumn)));


                    arrlistmodel.add(modelcallrecord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        myDBHelper.close();
        return arrlistmodel;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_calls, container, false);

        ButterKnife.bind(this, view);

        // The fragment object can outlive its view, so the lists may still hold rows from an
        // earlier view. Clearing them prevents each row from appearing twice.
        if (allRecords.size() > 0) {
            allRecords.clear();
        }

        if (filteredRecords.size() > 0) {
            filteredRecords.clear();
        }
        recrocordlist.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recrocordlist.setHasFixedSize(true);
        // The adapter keeps a reference to filteredRecords rather than a copy, so rows added to
        // that list later appear once the adapter is notified.
        recordAdapter = new RecordAdapter(filteredRecords, getContext());
        recrocordlist.setAdapter(recordAdapter);
        allRecords.addAll(getRecords());
        // keep only outgoing calls that are not stored as favourites
        for (int i = 0; i < allRecords.size(); i++) {
            // A null call type stops the test before the path is read. The type check ignores
            // case, so only the exact value "2" passes.
            if (allRecords.get(i).getCallType() != null && !allRecords.get(i).getPath().contains("Fav Calls") && allRecords.get(i).getCallType().equalsIgnoreCase("2"))
            {
                filteredRecords.add(allRecords.get(i));
            }
        }
        // With no matches the adapter already reports zero items, so no notification is needed.
        if (filteredRecords.size()>0)
        {
            recordAdapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds each CalllistModel in records to a row layout. It sets the date, the type label and
     * icon, the number and name, and a click handler on the row.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.AlbumView> {
        public Context context;
        public ArrayList<CalllistModel> records;
        public RecordAdapter.AlbumView lastViewHolder;

        public RecordAdapter(ArrayList<CalllistModel> records, Context context) {
            this.records = records;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecordAdapter.AlbumView holder, int position) {
            final CalllistModel model = records.get(position);



            // CallDate must hold a decimal count of milliseconds since the epoch. For example,
            // 86400000 is shown as 02-Jan-1970 00:00:00 when the device's default time zone is
            // UTC.
            if (model.getCallDate()!=null) {
                Date date = new Date(Long.parseLong(model.getCallDate()));
                // Locale.ENGLISH keeps month abbreviations such as "Jan" the same whatever the
                // device language is.
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String dateString = format.format(date);
                holder.recorddate.setText(dateString);
            } else {
                holder.recorddate.setText("Unknown");
            }

            if (model.getCallType() != null) {
                Log.e("TAG", "adapt calltype" + model.getCallType());
                // Type "1" maps to incoming and "2" to outgoing. Any other non-null value,
                // including an empty string, is shown as a missed call.
                if (model.getCallType().equals("1")) {
                    holder.recordtype.setText("Incoming Call");
                    holder.imgcalltype.setImageResource(R.drawable.incoming_call);
                } else if (model.getCallType().equals("2")) {
                    holder.recordtype.setText("Outgoing Call");
                    holder.imgcalltype.setImageResource(R.drawable.outgoing_call);
                } else {
                    holder.recordtype.setText("Missed Call");
                    holder.imgcalltype.setImageResource(R.drawable.missed_call);
                }
            } else {
                holder.recordtype.setText("Unknown");
                holder.imgcalltype.setImageResource(R.drawable.ic_call);
            }
            // The number follows the type label set above; a call with no number shows the type
            // alone.
            holder.recordtype.append(model.getCallNum() == null ? "" : " (" + model.getCallNum() + ")");

            holder.recordname.setText(model.getCallNm());


            // Each bind sets a new listener, so a recycled row opens the record it currently
            // shows.
            holder.laylast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the selected recording only through these static fields, so
                    // they must be set before showDialogFullscreen runs.
                    Constants.audiopath = model.getPath();
                    Constants.audioname = model.getCallNm();
                    Constants.audiodate = model.getCallDate();
                    Constants.audiotype = model.getCallType();
                    showDialogFullscreen();
                }
            });

        }



        @NonNull
        @Override
        public RecordAdapter.AlbumView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layphrasearray, parent, false);
            // lastViewHolder keeps only the most recently created holder, and each new holder
            // replaces it.
            lastViewHolder = new AlbumView(view);
            return lastViewHolder;
        }


        public class AlbumView extends RecyclerView.ViewHolder {

            @BindView(R.id.recordtype)
            public TextView recordtype;
            @BindView(R.id.imgcalltype)
            public ImageView imgcalltype;
            @BindView(R.id.laylast)
            public LinearLayout laylast;
            @BindView(R.id.recorddate)
            public TextView recorddate;
            @BindView(R.id.recordname)
            public TextView recordname;


            public AlbumView(@NonNull View itemView) {
                super(itemView);
                // Binding here fills the annotated fields through the generated AlbumView binding
                // class, so they are set before any onBindViewHolder call.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Sets the playing flag, then adds a new PlayRecordingsDialog to the R.id.vcontent container.
     * The dialog is also kept in RecordingsActivity.newFragment.
     */
    public void showDialogFullscreen() {
        Constants.isrecordplaying = true;

        // The child fragment manager attaches the dialog to this fragment's own view hierarchy.
        FragmentManager fm = getChildFragmentManager();
        RecordingsActivity.newFragment = new PlayRecordingsDialog();
        RecordingsActivity.newFragment.setRequestCode(RecordingsActivity.DIALOG_QUEST_CODE);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Adding to the back stack lets Back remove the dialog. commit schedules the transaction
        // rather than running it immediately.
        transaction.add(R.id.vcontent, RecordingsActivity.newFragment).addToBackStack(null).commit();

        // The callback is set after commit, before the scheduled transaction runs, and it ignores
        // any result.
        RecordingsActivity.newFragment.setOnCallbackResult(new PlayRecordingsDialog.CallbackResult() {
            @Override
            public void sendResult(int requestcode) {
            }

        });
    }
}
