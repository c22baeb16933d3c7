/*
 * Renders blacklist numbers as list rows and sends each row's actions back to the owning
 * BlacklistHome. getView fills a row with the number, the name, an allow or block label and
 * optional call stats. It then wires the edit, view, delete, move-up and move-down buttons. Delete
 * asks for confirmation first, then starts a BlacklistHome.DeleteFromDB task for that one number.
 * The move buttons show only while the shared edit-mode flag is true.
 */
package priledex.demo.com.callblocker.observeract;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import priledex.demo.com.autocallrecorder.R;
import priledex.demo.com.callblocker.globalhelp.AppConstants;
import priledex.demo.com.callblocker.mymodels.Number;

public class BlackListAdapter extends ArrayAdapter<Number> {
    public Context context;
    public BlacklistHome blacklistHome;
    public BlackListAdapter(
            @NonNull Context context,BlacklistHome blacklistHome) {

        // Passes only the row layout id, so the adapter starts empty and items must be added
        // through ArrayAdapter's add methods.
        super(context, R.layout.blacklist_item);
        this.context = context;
        this.blacklistHome=blacklistHome;
    }
    /**
     * Wraps the row's number in a one-element list for DeleteFromDB. pos must still point at the
     * same item when the user confirms, because the item is looked up at that moment.
     */
    public void deleteSelectedNumbers(int pos) {
                List<String> numbersToDelete = new LinkedList<String>();
                numbersToDelete.add(getItem(pos).number);

        BlacklistHome.DeleteFromDB delete = new BlacklistHome.DeleteFromDB(blacklistHome,numbersToDelete);
        delete.execute();
    }
@NonNull
@Override
public View getView(final int position, View view, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is given and otherwise inflates a new one with no parent.
        // All content and listeners below are reset on every call.
        if (view==null)
        {
            view=View.inflate(getContext(),R.layout.blacklist_item,null);
        }

        final Number n=this.getItem(position);
    ImageView imgdelete=(ImageView)view.findViewById(R.id.imgdelete);
    ImageView imgview= view.findViewById(R.id.imgview);
   ImageView imgedit= view.findViewById(R.id.imgedit);
 final    TextView number = (TextView) view.findViewById(R.id.number);

        // Numbers are kept in database wildcard form and converted to display form here.
        number.setText(Number.wildcardsDbToView(n.number));

    TextView name = (TextView) view.findViewById(R.id.name);

        name.setText(n.name);

        TextView rule = (TextView) view.findViewById(R.id.rule);

        // Only allow == 1 counts as allowed, and it hides the details button. Any other value
        // shows the block label.
        if (n.allow == 1) {

            rule.setText(R.string.allow);
            imgview.setVisibility(View.GONE);
        } else {
            imgview.setVisibility(View.VISIBLE);
            rule.setText(R.string.block);
        }

        TextView stats = (TextView) view.findViewById(R.id.stats);

        // Stats appear only once a last call time exists. timesCalled is then unboxed, so it must
        // be set too. With timesCalled = 3, 3 picks the plural form and is also the first format
        // argument, followed by the formatted date.
        if (n.lastCall != null) {
            stats.setVisibility(View.VISIBLE);
            Resources res = getContext().getResources();
            Integer timesCalled = n.timesCalled;
            stats.setText(res.getQuantityString(R.plurals.blacklist_call_details, timesCalled, timesCalled, SimpleDateFormat.getDateTimeInstance().format(new Date(n.lastCall))));
        } else {
            stats.setVisibility(View.GONE);
        }






    // Listeners are reattached on each call, so a recycled row acts on the item it now shows, n.
    imgedit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            blacklistHome.editNumber(n);
       }
    });

    imgdelete.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // Reads the item by position again at click time instead of using n.
             showDeleteDialog(getItem(position).number, position);
         }
     });

    imgview.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {


            blacklistHome. showNumberDetails(n);
         }
     });

    ImageButton upButton=(ImageButton)view.findViewById(R.id.upEditButton);
    ImageButton downButton=(ImageButton)view.findViewById(R.id.downEditButton);

    upButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each click creates a fresh MoveListItem bound to the same BlacklistHome.
            MoveListItem m=new MoveListItem(blacklistHome);
            m.moveUp(n);
        }
    });
    downButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            MoveListItem m=new MoveListItem(blacklistHome);
            m.moveDown(n);
        }
    });

    // Unboxes the shared flag, so it must be set before any row is drawn or this throws
    // NullPointerException.
    if(AppConstants.getEdit_mode())
    {
        upButton.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
    }
    else
    {
        // INVISIBLE keeps the buttons' space, so rows keep the same layout when edit mode is
        // toggled.
        upButton.setVisibility(View.INVISIBLE);
        downButton.setVisibility(View.INVISIBLE);
    }

    return view;
    }

    private void showDeleteDialog(String number,final int position) {

        // Uses the context stored at construction, which must be able to host a dialog window,
        // such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setMessage("Are you sure you want to delete contact from "+number+"?????");
        builder.setCancelable(true);


        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        deleteSelectedNumbers(position);

                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without deleting anything.
                        dialog.cancel();
                    }
                });

        builder.create();
        builder.show();
    }
    }
