/*
 * Holds two app-wide, static progress dialogs: a blocking one and a cancelable one. Each show
 * method builds its dialog lazily with a bare ProgressBar and shows it. Each hide method dismisses
 * its dialog and clears the field, so the next show builds a fresh one for whatever context is
 * passed then. dismissProgressDialog clears both at once.
 */
package priledex.demo.com.autocallrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class CLoding {
    /**
     * Static, so an activity can hide a dialog that another activity showed. A non-null field
     * means the dialog was built and not yet hidden.
     */
    public static Dialog m_loadingDialog = null;
    public static Dialog adLoadingDialog = null;
    public static void showLoading(Context context)
    {
        try
        {
            // A context that is not an Activity fails this cast with a ClassCastException, which
            // the catch below logs. A finishing activity gets no dialog.
            if(!((Activity) context).isFinishing())
            {
                // An existing dialog is reused as is, still tied to the context it was first built
                // with.
                if (m_loadingDialog == null){

                    m_loadingDialog = new android.app.Dialog(context, R.style.TransDialog);


                    ProgressBar progress = new ProgressBar(context);

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    m_loadingDialog.addContentView(progress,params);

                    // Back cannot close it, so it stays until hideLoading or dismissProgressDialog
                    // runs.
                    m_loadingDialog.setCancelable(false);

                }

                m_loadingDialog.show();

            }

        }
        catch (RuntimeException e)
        {

            Log.d("RuntimeException : ", e.toString());

        }

    }

    public static void showLoadingAd(Context context)
    {
        try
        {
            if(!((Activity) context).isFinishing())
            {
                if (adLoadingDialog == null){

                    adLoadingDialog = new android.app.Dialog(context, R.style.TransDialog);


                    ProgressBar progress = new ProgressBar(context);

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    adLoadingDialog.addContentView(progress,params);

                    // Cancelable by back, but cancelling leaves the field set, so the next
                    // showLoadingAd shows the same instance again.
                    adLoadingDialog.setCancelable(true);

                }

                adLoadingDialog.show();

            }

        }
        catch (RuntimeException e)
        {

            Log.d("RuntimeException : ", e.toString());

        }

    }

    public static void hideLoading()
    {
        {
            try
            {
                if (m_loadingDialog != null)
                {
                    m_loadingDialog.dismiss();
                    m_loadingDialog = null;
                }
            }
            catch (Exception ex)
            {
                Log.d("hideLoading", "hideLoading error ============> ");
            }
        }
    }

    public static void hideLoadingAd()
    {
        {
            try
            {
                if (adLoadingDialog != null)
                {
                    adLoadingDialog.dismiss();
                    adLoadingDialog = null;
                }
            }
            catch (Exception ex)
            {
                Log.d("hideLoadingAd", "hideLoading error ============> ");
            }
        }
    }

    public static void dismissProgressDialog()
    {
        // Unlike the hide methods, this checks isShowing before dismissing, always nulls both
        // fields and catches nothing.
        if (m_loadingDialog != null && m_loadingDialog.isShowing())
        {
            m_loadingDialog.dismiss();
        }
        m_loadingDialog = null;
        if (adLoadingDialog != null && adLoadingDialog.isShowing())
        {
            adLoadingDialog.dismiss();
        }
        adLoadingDialog = null;
    }

}
