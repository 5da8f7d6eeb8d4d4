// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker): WheelPicker, the base of the pickers: a
// dialog at the bottom of the activity with Cancel / OK above a row of wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    protected int textSize = 16;
    protected int offset = 2;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Items shown either side of the selected one; the wheels here always show one each side. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Adds this picker's wheels to the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** OK was tapped. */
    protected abstract void onSubmit();

    protected NumberPicker newWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Here the text size takes effect only on API 29 and up, because NumberPicker.setTextSize
        // exists only from then; the library's own wheels apply it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows values on the wheel (at least one, blank when there are none) and selects index. */
    protected static void fill(NumberPicker wheel, String[] values, int index) {
        if (values.length == 0) values = new String[]{""};
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            LinearLayout bar = new LinearLayout(activity);
            Button cancel = new Button(activity);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dismiss());
            Button ok = new Button(activity);
            ok.setText("确定");
            ok.setOnClickListener(v -> {
                dismiss();
                onSubmit();
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(bar);
            LinearLayout row = new LinearLayout(activity);
            makeWheels(row);
            root.addView(row);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
