/*
 * Shows recorded calls from the AutoCallRecoderList table in a vertical list, leaving out paths
 * under "Fav Calls", and lets the user select rows and delete them. onCreateView loads rows
 * through getRecords and filters them into visibleRecords, which the RecordAdapter holds by
 * reference, so removals made through the adapter also change visibleRecords. A long press opens a
 * contextual action mode through toggleItemSelection. While it is open, taps toggle selection, and
 * its delete action runs deleteSelectedRecords before finishing. Finishing clears the selections
 * and resets actionMode. Selection state lives in the adapter's SparseBooleanArray, keyed by list
 * position.
 */
package priledex.demo.com.autocallrecorder.Fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import priledex.demo.com.autocallrecorder.Memo;
import priledex.demo.com.autocallrecorder.MyDBHelper;
import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.autocallrecorder.helper.Constants;
import priledex.demo.com.autocallrecorder.model.CalllistModel;

public class CallsFragment extends Fragment {

    @BindView(R.id.recrocordlist)
    public RecyclerView recrocordlist;

    /**
     * Static, so it is shared by every instance; each onCreateView replaces it, and
     * deleteSelectedRecords uses whichever helper was created last.
     */
    public static MyDBHelper dbHelper;
    public static ActionBar actionBar;

    public RecordAdapter adapter;
    /**
     * Rows actually shown; the adapter is given this same list, so adapter.removeData shrinks it
     * too.
     */
    public ArrayList<CalllistModel> visibleRecords = new ArrayList<>();
    /**
     * Every row read from the database, before the "Fav Calls" filter.
     */
    public ArrayList<CalllistModel> allRecords = new ArrayList<>();

    /**
     * Non-null only while the selection action mode is open; onItemClick uses it to choose between
     * toggling a row and opening its memo.
     */
    public ActionMode actionMode;

    public static CallsFragment newInstance() {
        return new CallsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calls, container, false);
        ButterKnife.bind(this, view);

        dbHelper = new MyDBHelper(getContext(), MyDBHelper.dbNm, null, MyDBHelper.dbVer);

        // The lists are fields, so they survive when the view is rebuilt for the same fragment;
        // clearing them stops a second onCreateView from appending duplicate rows.
        if (allRecords.size() > 0)
            allRecords.clear();

        if (visibleRecords.size() > 0)
            visibleRecords.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recrocordlist.setLayoutManager(layoutManager);
        recrocordlist.setHasFixedSize(true);
        adapter = new RecordAdapter(visibleRecords, getContext());
        recrocordlist.setAdapter(adapter);

        adapter.setOnClickListener(new RecordAdapter.OnClickListener() {

            @Override
            public void onItemClick(View view, CalllistModel record, int position) {
                // A plain tap only changes selection while the action mode is open. Otherwise it
                // opens the recording's memo.
                if (actionMode != null)
                    toggleItemSelection(position);
                else
                    startActivity(new Intent(getContext(), Memo.class).putExtra("filePath", record.getPath()));
            }

            @Override
            public void onItemLongClick(View view, CalllistModel record, int position) {
                // A long press always toggles, and opens the action mode first if it is closed.
                toggleItemSelection(position);
            }
        });


        allRecords.addAll(getRecords());
        Log.e("TAG", "list type calls" + Constants.listtype);


        // Recordings stored under "Fav Calls" are left out of this list
        for (int i = 0; i < allRecords.size(); i++) {
            if (!allRecords.get(i).getPath().contains("Fav Calls")) {
                visibleRecords.add(allRecords.get(i));
            }
        }

        if (visibleRecords.size() > 0) {
            adapter.notifyDataSetChanged();
        }

        return view;
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Deletes every selected recording from the list, from storage and from the database. The
     * selected records are copied out first because getSelectedRecordItems reads records by
     * position, and those positions point at other rows once removeData starts shifting the list.
     * A row leaves the list even if its file is not deleted, but its database row is removed only
     * when File.delete returns true. The selections themselves are cleared later, when the action
     * mode is destroyed.
     */
    public final void deleteSelectedRecords() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList<CalllistModel> deleteAudio = new ArrayList<CalllistModel>();
        deleteAudio.addAll(adapter.getSelectedRecordItems());
        Log.e("TAG", "Delete PAth list" + deleteAudio.size());
        // SparseBooleanArray keeps its keys in ascending order, so this list is sorted; selections
        // on rows 4 and 1 give [1, 4].
        List<Integer> selectedItemPositions = adapter.getSelectedItems();
        // Remove from the highest position down so earlier removals don't shift later ones
        for (int i = selectedItemPositions.size() - 1; i >= 0; --i) {
            // With [1, 4], row 4 goes first and row 1 is still at index 1 when its turn comes.
            int pos = selectedItemPositions.get(i);
            adapter.removeData(pos);
        }
        for (CalllistModel cr : deleteAudio) {
            String audioPath = cr.getPath();
            Log.e("TAG", "Delete PAth" + cr.getPath());
            File audioFile = new File(audioPath);
            boolean deleted = audioFile.delete();
            if (deleted) {
                dbHelper.removeAudioRecord(db, audioPath);
            }
        }
        db.close();
        Toast.makeText(getContext(), "Deleted", Toast.LENGTH_LONG).show();
        // The full refresh rebinds every row so each row's captured position matches the shortened
        // list.
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    protected void toggleItemSelection(int position) {
        if (actionMode == null) {
            actionMode =
                    ((AppCompatActivity) getActivity())
                            .startSupportActionMode(new SelectionCallback());
        }
        adapter.toggleSelection(position);
        int count = adapter.getSelectedItemCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }

    }


    /**
     * Drives the contextual action bar opened by toggleItemSelection.
     */
    private class SelectionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Constants.setSystemBarColor(getActivity(), android.R.color.white);
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports that the menu was not changed; the delete item inflated in
            // onCreateActionMode stays as it is.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_delete) {
                // Deletion must run before finish(), because finishing triggers
                // onDestroyActionMode, which clears the selections deleteSelectedRecords reads.
                deleteSelectedRecords();
                actionMode.finish();
                return true;
            }

            // Any other item is reported as not handled here.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs after a delete and also when the user dismisses the bar, so every way out of
            // the mode drops the highlights and lets the next tap open a memo again.
            adapter.clearSelections();
            CallsFragment.this.actionMode = null;
            Constants.setSystemBarColor(getActivity(), android.R.color.white);
        }
    }



    /**
     * Reads every row of AutoCallRecoderList, newest CallDate first, through a separately opened
     * helper that is closed before returning. With no rows the result is empty. A row whose column
     * read throws is logged and skipped while the cursor still moves on, so one bad row does not
     * end the loop.
     */
    public ArrayList<CalllistModel> getRecords() {

        ArrayList<CalllistModel> arraylist = new ArrayList<CalllistModel>();
        MyDBHelper db = new MyDBHelper(getContext(),
                MyDBHelper.dbNm, null,
                MyDBHelper.dbVer);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM AutoCallRecoderList  order by CallDate desc", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
                CalllistModel calllistModel = new CalllistModel();
                try {
                    calllistModel.setCallNm(cursor.getString(cursor.getColumnIndex("CallNm")));
                    calllistModel.setPath(cursor.getString(cursor.getColumnIndex("path")));
                    calllistModel.setCallNum(cursor.getString(cursor.getColumnIndex("CallNum")));
                    calllistModel.setCallType(cursor.getString(cursor.getColumnIndex("CallType")));
                    calllistModel.setImportYN(cursor.getString(cursor.getColumnIndex("importYN")));
                    calllistModel.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
                    calllistModel.setCallDate(cursor.getString(cursor.getColumnIndex("CallDate")));
                    arraylist.add(calllistModel);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return arraylist;
    }




    /**
     * Binds CalllistModel rows to layphrasearray items and tracks which positions are selected. It
     * keeps the list it is given rather than a copy, so removeData edits the caller's list.
     */
    public static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.AlbumView> {

        public ArrayList<CalllistModel> records;
        public Context context;
        /**
         * Holds only the most recently created holder.
         */
        public RecordAdapter.AlbumView viewHolder;

        /**
         * Keys are list positions; a key is present only while its row is selected, so size() is
         * the selected count.
         */
        public SparseBooleanArray selectedPositions;
        public OnClickListener onClickListener = null;
        /**
         * Position of the last toggle, or -1; toggleSelection sets it, and binding that row or
         * calling removeData resets it.
         */
        public int lastToggledPosition = -1;


        public RecordAdapter(ArrayList<CalllistModel> records, Context context) {
            this.records = records;
            this.context = context;
            selectedPositions = new SparseBooleanArray();
        }

        @NonNull
        @Override
        public RecordAdapter.AlbumView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(context).inflate(R.layout.layphrasearray, viewGroup, false);
            viewHolder = new RecordAdapter.AlbumView(v);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(@NonNull RecordAdapter.AlbumView holder, int position) {
            final CalllistModel audiorecord = records.get(position);

            if (audiorecord.getCallDate() != null) {
                // CallDate holds epoch milliseconds as text; "1000" is one second after the epoch,
                // shown in the device's default time zone. A non-numeric value makes parseLong
                // throw.
                Date date = new Date(Long.parseLong(audiorecord.getCallDate()));
                // "HH" is a 24-hour clock, so 01:05 and 13:05 print apart.
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String dateString = outputFormat.format(date);
                holder.recorddate.setText(dateString);
            } else {
                holder.recorddate.setText("Unknown");
            }

            if (audiorecord.getCallType() != null) {
                Log.e("TAG", "adapt calltype" + audiorecord.getCallType());
                // Type "1" is incoming and "2" outgoing; any other non-null value, such as "3", is
                // shown as missed.
                if (audiorecord.getCallType().equals("1")) {
                    holder.recordtype.setText("Incoming Call");
                    holder.imgcalltype.setImageResource(R.drawable.incoming_call);
                } else if (audiorecord.getCallType().equals("2")) {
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

            // The number follows the type text set above; a call with no number shows the type
            // alone.
            holder.recordtype.append(audiorecord.getCallNum() == null ? "" : " (" + audiorecord.getCallNum() + ")");
            holder.recordname.setText(audiorecord.getCallNm());

            // The activated state marks selected rows so the item's background can highlight them.
            holder.laylast.setActivated(selectedPositions.get(position, false));
            // Listeners are replaced on every bind and capture that bind's position and record, so
            // they stay correct only while notify calls rebind rows after the list changes.
            holder.laylast.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onItemLongClick(v, audiorecord, position);
                    return true;
                }
            });

            holder.laylast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onItemClick(holder.laylast, audiorecord, position);
                }
            });

            // Selected or not, binding the last toggled row resets lastToggledPosition to -1.
            if (selectedPositions.get(position, false)) {
                if (lastToggledPosition == position)
                    lastToggledPosition = -1;

            } else {
                if (lastToggledPosition == position)
                    lastToggledPosition = -1;
            }
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public CalllistModel getItem(int position) {
            return records.get(position);
        }


        @Override
        public int getItemCount() {
            return records.size();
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
                ButterKnife.bind(this, itemView);

            }
        }

        public interface OnClickListener {
            void onItemClick(View view, CalllistModel audio, int position);

            void onItemLongClick(View view, CalllistModel audio, int position);
        }


        /**
         * Flips one position and rebinds only that row: an unselected position is added as true, a
         * selected one is deleted from the array.
         */
        public void toggleSelection(int pos) {
            lastToggledPosition = pos;
            if (selectedPositions.get(pos, false)) {
                selectedPositions.delete(pos);
            } else {
                selectedPositions.put(pos, true);
            }
            notifyItemChanged(pos);
        }

        public void clearSelections() {
            selectedPositions.clear();
            notifyDataSetChanged();
        }

        public int getSelectedItemCount() {
            return selectedPositions.size();
        }


        /**
         * Returns positions in ascending key order, which deleteSelectedRecords relies on when
         * removing from the end.
         */
        public List<Integer> getSelectedItems() {
            List<Integer> items = new ArrayList<>(selectedPositions.size());
            for (int i = 0; i < selectedPositions.size(); ++i) {
                items.add(selectedPositions.keyAt(i));
            }
            return items;
        }
        /**
         * Must be called before any removeData, since each key is used as an index into records.
         */
        public ArrayList<CalllistModel> getSelectedRecordItems() {
            ArrayList<CalllistModel> items = new ArrayList<>(selectedPositions.size());
            Log.e("TAG", "values");
            for (int i = 0; i < selectedPositions.size(); ++i) {
                Log.e("TAG", "values"+records.get(selectedPositions.keyAt(i)));
                items.add(records.get(selectedPositions.keyAt(i)));
            }
            Log.e("TAG", "values"+items.size());
            return items;
        }

        /**
         * Leaves selectedPositions and notifications alone; the caller refreshes the list, and the
         * action mode clears the selections.
         */
        public void removeData(int position) {
            records.remove(position);
            lastToggledPosition = -1;
        }


    }
}
