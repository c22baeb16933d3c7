/*
 * Lists the stored call recordings whose path contains "Fav Calls", in descending CallDate order,
 * and opens a player when a row is tapped. onCreateView reads the whole AutoCallRecoderList table
 * through getRecords into allRecords, copies the matching rows into filteredRecords, and
 * RecordAdapter renders that same list object. A tap copies the row's path, name, date and type
 * into static fields of Constants, then calls showDialogFullscreen, which creates a
 * PlayRecordingsDialog and stores it in the static RecordingsActivity.newFragment.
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

public class FavCallsFragment extends Fragment {
    @BindView(R.id.recrocordlist)
    public RecyclerView recrocordlist;
    public RecordAdapter adapter;
    /**
     * These are the rows on screen. The adapter holds this exact list, so it is only ever cleared
     * and refilled in place.
     */
    public ArrayList<CalllistModel> filteredRecords = new ArrayList<>();
    /**
     * Every table row read during the latest onCreateView, before filtering.
     */
    public ArrayList<CalllistModel> allRecords = new ArrayList<>();

    public static FavCallsFragment newInstance() {
        return new FavCallsFragment();
    }

    /**
     * Builds one CalllistModel per table row, newest CallDate first as SQLite orders that column;
     * an empty table gives an empty list. A row whose column reads throw is logged and left out,
     * so the result can be shorter than the table. A helper and a database are opened on each call
     * and closed before returning.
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
                // The cursor advances outside the try, so the loop keeps moving after a failed
                // row; inside the try, one bad row would loop forever.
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

        // This must run before recrocordlist is used below, because it fills that field through
        // FavCallsFragment_ViewBinding.
        ButterKnife.bind(this, view);
        // These lists are fields that outlive the view. Clearing them keeps rows from being added
        // twice when the view is rebuilt, such as on returning from the back stack.
        if (allRecords.size() > 0)
            allRecords.clear();

        if (filteredRecords.size() > 0)
            filteredRecords.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recrocordlist.setLayoutManager(layoutManager);
        recrocordlist.setHasFixedSize(true);
        // The adapter is attached while the list is empty and reads it by reference, so rows added
        // below show only after notifyDataSetChanged.
        adapter = new RecordAdapter(filteredRecords, getContext());
        recrocordlist.setAdapter(adapter);

        allRecords.addAll(getRecords());
        // Keeps rows whose path holds the case-sensitive text "Fav Calls"; a null path is skipped.
        // For example, a path under a "Fav Calls" folder is kept, but one under "fav calls" is
        // not.
        for (int i = 0; i < allRecords.size(); i++) {
            if (allRecords.get(i).getPath() != null) {
                if (allRecords.get(i).getPath().contains("Fav Calls"))
                    filteredRecords.add(allRecords.get(i));
            }
        }
        // A fresh adapter over an empty list already shows nothing, so no notify is needed when no
        // row matched.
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
     * Raises Constants.isrecordplaying, then shows the player inside R.id.vcontent through the
     * child fragment manager. The new dialog replaces whatever RecordingsActivity.newFragment
     * held, and the transaction joins the back stack, so Back removes it.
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
     * Renders the list it was given into rows of R.layout.layphrasearray. It keeps no copy, so
     * changes to that list show after a notify.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.AlbumView> {

        public ArrayList<CalllistModel> records;
        public Context context;
        public FavCallsFragment.RecordAdapter.AlbumView holder;

        public RecordAdapter(ArrayList<CalllistModel> records, Context context) {
            this.records = records;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Every widget is set on each call because holders are recycled. setText on the type label
         * runs before the number is appended, so a reused row never gathers numbers from earlier
         * binds.
         */
        @Override
        public void onBindViewHolder(@NonNull FavCallsFragment.RecordAdapter.AlbumView holder, int position) {

            final CalllistModel model = records.get(position);

            if (model.getCallDate() != null) {
                // CallDate must be epoch milliseconds; a non-numeric value throws
                // NumberFormatException during binding. For example, "0" shows as 01-Jan-1970
                // 00:00:00 in a UTC time zone.
                Date d = new Date(Long.parseLong(model.getCallDate()));
                // Locale.ENGLISH keeps month names fixed whatever the device language. HH is a
                // 24-hour clock, so 09:00 and 21:00 look apart.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String dateString = dateFormat.format(d);
                holder.recorddate.setText(dateString);
            } else {
                holder.recorddate.setText("Unknown");
            }

            // Type "1" is incoming, "2" is outgoing and any other non-null value is missed; null
            // gets a neutral label and icon. For example, type "2" with number "12345" shows
            // Outgoing Call (12345), and a null number adds nothing.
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
                    // The listener closes over this bind's model and replaces any listener set by
                    // an earlier bind, so a recycled row opens its current recording. These
                    // statics are written before the dialog is made.
                    Constants.audiopath = model.getPath();
                    Constants.audioname = model.getCallNm();
                    Constants.audiodate = model.getCallDate();
                    Constants.audiotype = model.getCallType();
                    // When a fullscreen dialog is already open it is force-closed first; either
                    // branch then opens the player.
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
        public FavCallsFragment.RecordAdapter.AlbumView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.layphrasearray, parent, false);
            holder = new FavCallsFragment.RecordAdapter.AlbumView(view);
            return holder;

        }

        /**
         * Row widgets, bound in the constructor through
         * FavCallsFragment$RecordAdapter$AlbumView_ViewBinding, so they are set once construction
         * returns.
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
