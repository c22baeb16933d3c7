/*
 * Shows a progress layout as a modal dialog fragment. onCreateView inflates the layout, sets the
 * dialog window's background and removes the title bar. It also stops the dialog being cancelled
 * by back press or by an outside touch.
 */
package priledex.demo.com.callblocker.mymodels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import priledex.demo.com.autocallrecorder.R;

public class CustomProgressDialog extends DialogFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.progresslayout,container);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ads_back);
        getDialog().setCancelable(false);
        // Works here because DialogFragment sets the dialog's content view only after onCreateView
        // returns, and a window feature must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        return root;
    }
}
