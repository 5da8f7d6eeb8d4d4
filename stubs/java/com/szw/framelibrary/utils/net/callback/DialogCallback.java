// Stand-in for com.szw.framelibrary.utils.net.callback.DialogCallback (the app's base framework):
// a JsonCallback that shows a modal progress dialog from onStart until onFinish.
package com.szw.framelibrary.utils.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final Context context;
    private ProgressDialog dialog;

    public DialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("加载中...");
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) dialog.dismiss();
        dialog = null;
    }
}
