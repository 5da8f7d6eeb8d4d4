package cn.com.dordanor.gj.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs. There is one dialog for the whole app, so a
 * new AlertDialogUtil(...).hide() closes what another instance showed.
 */
public class AlertDialogUtil {
    private static ProgressDialog sDialog;
    private final Context context;

    public AlertDialogUtil(Context context) {
        this.context = context;
    }

    public void show() {
        // A dialog needs a live screen to attach to.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (sDialog != null && sDialog.isShowing()) {
            if (sDialog.getOwnerActivity() == context) return;
            hide();
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setOwnerActivity((Activity) context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
    }

    public void hide() {
        ProgressDialog dialog = sDialog;
        sDialog = null;
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The screen it was shown on is already gone.
        }
    }
}
