package cn.com.dordanor.gj.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A confirm dialog built in a chain (title, message, two buttons). The buttons run their
 * View.OnClickListener and leave closing the dialog to it (dismiss()).
 */
public class MaterialDialog {
    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private AlertDialog dialog;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positiveText != null) builder.setPositiveButton(positiveText, null);
        if (negativeText != null) builder.setNegativeButton(negativeText, null);
        dialog = builder.create();
        dialog.show();
        // Replaced after show(), so a tap runs the listener instead of closing the dialog.
        if (positiveListener != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        if (negativeListener != null) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
