package cn.galvibex.hec.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog per screen: bind it to the Activity, show and dismiss it as requests start
 * and end, and call onDestroy with the screen. Dismissing is harmless when nothing shows, also
 * after onDestroy, since replies may arrive late.
 */
public class ProgressDialogHelper {

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public void bind(Context context) {
        mContext = context;
    }

    /**
     * Shows the dialog with the message; if it already shows, only the message changes.
     */
    public void showProgressDialog(String message) {
        if (mContext == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dimissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void onDestroy() {
        dimissProgressDialog();
        mProgressDialog = null;
        mContext = null;
    }
}
