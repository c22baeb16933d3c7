/*
 * Lists the stored recordings whose CallType is "1" and whose path lacks "Fav Calls", newest
 * CallDate first, and opens a player when a row is tapped. During onCreateView, getRecords loads
 * the whole AutoCallRecoderList table into allRecords, the matching rows go into filteredRecords,
 * and RecordAdapter draws that same list. A tapped row's path, name, date and type are put in
 * static Constants fields before showDialogFullscreen creates a PlayRecordingsDialog and keeps it
 * in the static RecordingsActivity.newFragment.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class IncomCallsFragment extends Fragment {


    @BindView(R.id.recrocordlist)
    public RecyclerView recrocordlist;

    public RecordAdapter adapter;
    /**
     * These are the rows the adapter shows. It references this list directly, so the list is
     * cleared and refilled rather than reassigned.
     */
    public ArrayList<CalllistModel> filteredRecords = new ArrayList<>();
    /**
     * Unfiltered copy of the table, rebuilt on each onCreateView.
     */
    public ArrayList<CalllistModel> allRecords = new ArrayList<>();


    public static IncomCallsFragment newInstance() {
        return new IncomCallsFragment();
    }

    /**
     * Returns a new CalllistModel for each row of AutoCallRecoderList, ordered by CallDate
     * descending as SQLite compares that column; with no rows the list is empty. If reading a row
     * throws, the trace is printed and that row is dropped. Each call opens its own helper and
     * database and closes both along with the cursor.
     */
    public ArrayList<CalllistModel> getRecords() {

        ArrayList<CalllistModel> arrList = new ArrayList<>();
        MyDBHelper myDBHelper = new MyDBHelper(getContext(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        String selectQuery = "SELECT * FROM AutoCallRecoderList order by CallDate desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                CalllistModel callListModel = new CalllistModel();
                try {
                    String callNm = cursor.getString(cursor.getColumnIndex("CallNm"));
                    String callPath = cursor.getString(cursor.getColumnIndex("path"));
                    String callNum = cursor.getString(cursor.getColumnIndex("CallNum"));
                    String calltype = cursor.getString(cursor.getColumnIndex("CallType"));
                    String importyn = cursor.getString(cursor.getColumnIndex("importYN"));
                    String memo = cursor.getString(cursor.getColumnIndex("memo"));
                    String callDate = cursor.getString(cursor.getColumnIndex("CallDate"));



                    callListModel.setCallNm(callNm);
                    callListModel.setPath(callPath);
                    callListModel.setCallNum(callNum);
                    callListModel.setCallType(calltype);
                    callListModel.setImportYN(importyn);
                    callListModel.setMemo(memo);
                    callListModel.setCallDate(callDate);
                    arrList.add(callListModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Kept outside the try, so a failing row still advances the cursor instead of
                // being retried endlessly.
                cursor.moveToNext();
            }

        }
        cursor.close();
        db.close();
        return arrList;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calls, container, false);

        // Fills recrocordlist via IncomCallsFragment_ViewBinding, so it has to come before the
        // RecyclerView setup.
        ButterKnife.bind(this, view);
        // The lists belong to the fragment and survive view destruction. Without clearing them, a
        // rebuilt view would list each row twice.
        if (allRecords.size() > 0)
            allRecords.clear();

        if (filteredRecords.size() > 0)
            filteredRecords.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recrocordlist.setLayoutManager(layoutManager);
        recrocordlist.setHasFixedSize(true);
        // Attached while filteredRecords is empty. The adapter reads the list by reference, so the
        // rows added below appear after notifyDataSetChanged.
        adapter = new RecordAdapter(filteredRecords, getContext());
        recrocordlist.setAdapter(adapter);

        allRecords.addAll(getRecords());
        for (int i = 0; i < allRecords.size(); i++) {


            // A row passes when CallType is non-null, its path does not contain the case-sensitive
            // "Fav Calls", and the type is "1". For example, a type "1" row under a "Fav Calls"
            // folder is left out, while a type "1" row elsewhere is kept; type "2" never passes.
            if (allRecords.get(i).getCallType() != null) {
                if (!allRecords.get(i).getPath().contains("Fav Calls")) {
                    if (allRecords.get(i).getCallType().equalsIgnoreCase("1"))
                        filteredRecords.add(allRecords.get(i));
                }
            }
        }
        // With no match, the new adapter sits over an empty list and needs no notify.
        if (filteredRecords.size() > 0)
            adapter.notifyDataSetChanged();

        return view;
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
     * Raises Constants.isrecordplaying, then adds a new PlayRecordingsDialog to R.id.vcontent
     * through the child fragment manager, replacing the instance held in
     * RecordingsActivity.newFragment. Adding to the back stack lets Back pop the dialog.
     */
    public void showDialogFullscreen() {
        Constants.isrecordplaying = true;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        RecordingsActivity.newFragment = new PlayRecordingsDialog();

        RecordingsActivity.newFragment.setRequestCode(RecordingsActivity.DIALOG_QUEST_CODE);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.vcontent, RecordingsActivity.newFragment).addToBackStack(null).commit();
        RecordingsActivity.newFragment.setOnCallbackResult(new PlayRecordingsDialog.CallbackResult() {

            @Override
            public void sendResult(int requestCode) {
            }
        });
    }

    /**
     * Draws the given list into R.layout.layphrasearray rows without copying it, so edits to that
     * list show after a notify.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.AlbumView> {

        public ArrayList<CalllistModel> records;
        public Context context;
        public AlbumView holder;

        public RecordAdapter(ArrayList<CalllistModel> records, Context context) {
            this.records = records;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Because holders are reused, every widget is set on each bind. The type label is reset
         * with setText before the number is appended, so old numbers do not pile up.
         */
        @Override
        public void onBindViewHolder(@NonNull IncomCallsFragment.RecordAdapter.AlbumView holder, int position) {

            final CalllistModel model = records.get(position);

            if (model.getCallDate() != null) {
                // CallDate must be epoch milliseconds; anything non-numeric throws
                // NumberFormatException during binding. For example, "0" gives 01-Jan-1970
                // 00:00:00 in a UTC time zone.
                Date d = new Date(Long.parseLong(model.getCallDate()));
                // Locale.ENGLISH keeps month names in English. HH is a 24-hour clock, so 09:00
                // and 21:00 display apart.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String dateString = dateFormat.format(d);
                holder.recorddate.setText(dateString);
            } else {
                holder.recorddate.setText("Unknown");
            }

            // Non-null types map "1" to incoming, "2" to outgoing and anything else to missed; a
            // null type shows Unknown with the generic icon. For example, type "1" with number
            // "12345" reads Incoming Call (12345), and a null number leaves just the type.
            if (model.getCallType() != null) {
                Log.e("TAG", "adapt calltype" + model.getCallType());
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
            holder.recordtype.append(model.getCallNum() == null ? "" : " (" + model.getCallNum() + ")");

            holder.recordname.setText(model.getCallNm());

            // Opens the player dialog on the selected recording
            holder.laylast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind sets a new listener over its own model, so a reused row plays what
                    // it now shows. The static values are in place before the dialog is built.
                    Constants.audiopath = model.getPath();
                    Constants.audioname = model.getCallNm();
                    Constants.audiodate = model.getCallDate();
                    Constants.audiotype = model.getCallType();
                    // An already open fullscreen dialog is force-closed first; both paths then
                    // call showDialogFullscreen.
                    if (RecordingsActivity.isFullscreenDialogOpen(getActivity())) {
                        RecordingsActivity.forceCloseDialog();
                        showDialogFullscreen();
                    } else
                        showDialogFullscreen();
                }
            });


        }

        @NonNull
        @Override
        public AlbumView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.layphrasearray, parent, false);
            holder = new AlbumView(view);
            return holder;
        }

        /**
         * Row widgets. The constructor binds them through
         * IncomCallsFragment$RecordAdapter$AlbumView_ViewBinding, which throws if any of them is
         * missing.
         */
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
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
