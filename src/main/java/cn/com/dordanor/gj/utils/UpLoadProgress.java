package cn.com.dordanor.gj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import cn.com.dordanor.gj.R;

/**
 * The progress dialog of an upload or a compression: a message and a NumberProgressBar
 * (R.id.number_progress_bar) that callers move. Showing again while it is open only changes
 * the message.
 */
public class UpLoadProgress {
    public static Dialog sProgress;

    public static void show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (sProgress != null && sProgress.isShowing()) {
            ((TextView) sProgress.findViewById(R.id.upload_progress_message)).setText(message);
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_upload_progress);
        ((TextView) dialog.findViewById(R.id.upload_progress_message)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        dialog.show();
        sProgress = dialog;
    }

    public static void disMissNow() {
        Dialog dialog = sProgress;
        sProgress = null;
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The screen it was shown on is already gone.
        }
    }
}
