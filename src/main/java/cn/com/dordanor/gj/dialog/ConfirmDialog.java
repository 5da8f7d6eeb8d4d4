/*
 * Shows a confirm prompt built from the dialog_confirm layout, with an optional title and cancel
 * button. Text and visibility setters only store fields, and onCreate copies those into the views
 * once, so they must be called before the dialog is first shown. Empty strings for title, confirm
 * or cancel keep the text the layout defines. Listeners are read at click time and can be set at
 * any point. Back press cancels the dialog; touches outside do not.
 */
package cn.com.dordanor.gj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;

public class ConfirmDialog extends Dialog {

    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_title;
    private LinearLayout divider;
    private String content;
    private String confirm="";
    private String cancel="";
    private String title="";
    private OnConfirmListener mOnConfirmListener;
    private OnCancelListener mOnCancelListener;
    private boolean visiable = false;
    private boolean CancelVisiable = true;


    public String getTitle() {
        return title;
    }

    /**
     * Stores the text in this field only; it overloads Dialog.setTitle(CharSequence), so a String
     * argument lands here instead of in the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    private Context mContext;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        // initView must run after setContentView, or findViewById returns null and the setText
        // calls below throw.
        initData();
        initView();
    }

    private void initData() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void initView(){
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        divider = (LinearLayout) findViewById(R.id.divider);

        // content has no default, so if setContent was never called the text is set to null, which
        // TextView shows as empty.
        tv_content.setText(content);
        // An empty label keeps the layout's own button text instead of blanking it; a null cancel
        // or confirm label would throw here.
        if (!cancel.equals("")) {
            tv_cancel.setText(cancel);
        }
        if (!confirm.equals("")) {
            tv_confirm.setText(confirm);
        }
        if (isCancelVisiable()){
            tv_cancel.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (isVisiable()){
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // Title text is applied even while hidden, so showing a custom title needs both setTitle
        // and setVisiable(true).
        if (!title.equals("")){
            tv_title.setText(title);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel notifies the cancel listener, if any, and dismisses the dialog.
                if (mOnCancelListener != null){
                    mOnCancelListener.onCancel(view);
                }
                dismiss();
            }
        });
        // Unlike cancel, confirm does nothing without a listener: the dialog stays open until one
        // is set.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnConfirmListener != null){
                    mOnConfirmListener.onConfirm(view);
                    dismiss();
                }
            }
        });
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public boolean isCancelVisiable() {
        return CancelVisiable;
    }

    public void setCancelVisiable(boolean cancelVisiable) {
        CancelVisiable = cancelVisiable;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public OnCancelListener getmOnCancelListener() {
        return mOnCancelListener;
    }

    public void setmOnCancelListener(OnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
    }

    public OnConfirmListener getmOnConfirmListener() {
        return mOnConfirmListener;
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * Callback for the confirm button, passed the clicked view; the dialog dismisses after it
     * returns.
     */
    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    /**
     * Called only by the cancel button, before dismissal; back presses go through Dialog's own
     * cancel handling and never reach it.
     */
    public interface OnCancelListener {
        void onCancel(View view);
    }
}
