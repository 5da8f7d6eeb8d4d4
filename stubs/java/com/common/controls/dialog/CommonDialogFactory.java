// Stand-in for com.common.controls (the author's dialog controls): CommonDialogFactory, which makes the
// message dialog of a type: 1 with Cancel and OK, 4 with OK only.
package com.common.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialogFactory {

    public static ICommonDialog createDialogByType(Context context, int type) {
        return new CommonDialog(context, type != 4);
    }

    private static class CommonDialog extends Dialog implements ICommonDialog {
        private final TextView title;
        private final Button cancel;
        private final Button ok;

        CommonDialog(Context context, boolean withCancel) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(8 * density);
            root.setBackground(background);
            root.setMinimumWidth((int) (260 * density));
            title = new TextView(context);
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, pad, 0, pad);
            root.addView(title);
            LinearLayout buttons = new LinearLayout(context);
            cancel = new Button(context);
            cancel.setText("取消");
            cancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            ok = new Button(context);
            ok.setText("确定");
            buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(buttons);
            setContentView(root);
        }

        @Override
        public void setTitleText(String text) {
            title.setText(text);
        }

        @Override
        public void setCancelBtn(String text, View.OnClickListener listener) {
            cancel.setText(text);
            cancel.setOnClickListener(listener);
        }

        @Override
        public void setOkBtn(String text, View.OnClickListener listener) {
            ok.setText(text);
            ok.setOnClickListener(listener);
        }
    }
}
