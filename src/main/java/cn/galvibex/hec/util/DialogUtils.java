package cn.galvibex.hec.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Plain alert dialogs used across the app.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * One-button alert.
     */
    public static void showAlertDialog(Context context, String title, String msg, String btnText,
                                       DialogInterface.OnClickListener listener) {
        showAlertDialog(context, title, msg, null, null, btnText, listener);
    }

    /**
     * Alert with a negative and a positive button; a button whose text is null is left out.
     */
    public static void showAlertDialog(Context context, String title, String msg,
                                       String negativeText, DialogInterface.OnClickListener negativeListener,
                                       String positiveText, DialogInterface.OnClickListener positiveListener) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(msg),
                negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * Alert whose body is the given view.
     */
    public static void showContentDialog(Context context, View content, String title,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        show(new AlertDialog.Builder(context).setTitle(title).setView(content),
                negativeText, negativeListener, positiveText, positiveListener);
    }

    /** Adds the buttons whose text is not null and shows the dialog. */
    private static void show(AlertDialog.Builder builder,
                             String negativeText, DialogInterface.OnClickListener negativeListener,
                             String positiveText, DialogInterface.OnClickListener positiveListener) {
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        builder.show();
    }
}
