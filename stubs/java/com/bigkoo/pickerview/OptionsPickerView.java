// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview): OptionsPickerView, up to three linked
// wheels (each later wheel lists the children of the item chosen before it), shown at the bottom with
// Cancel / OK; OK tells the OnOptionsSelectListener the three chosen indices.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2, wheel3;
    private ArrayList<T> options1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout row = new LinearLayout(context);
        wheel1 = newWheel(context, row);
        wheel2 = newWheel(context, row);
        wheel3 = newWheel(context, row);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (!linkage) return;
            fill(wheel2, at(options2, newVal), 0);
            fill(wheel3, at(at(options3, newVal), 0), 0);
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) fill(wheel3, at(at(options3, wheel1.getValue()), newVal), 0);
        });
    }

    private static NumberPicker newWheel(Context context, LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() || lists.get(index) == null
                ? new ArrayList<E>() : lists.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items, int index) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] values = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < values.length; i++) {
            // Each item is shown through String.valueOf, that is its toString(); the library's
            // wheels show getPickerViewText() for items that implement its IPickerViewData, which
            // this stub does not check for.
            values[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    /** The options of each wheel; with linkage, options2.get(i) belongs to options1.get(i), and so on. */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.options1 = options1 == null ? new ArrayList<T>() : options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, options1, option1);
        if (linkage) {
            fill(wheel2, options2 == null ? null : at(options2, wheel1.getValue()), option2);
            fill(wheel3, options3 == null ? null : at(at(options3, wheel1.getValue()), wheel2.getValue()), option3);
        } else {
            fill(wheel2, options2 == null ? null : at(options2, 0), option2);
            fill(wheel3, options3 == null ? null : at(at(options3, 0), 0), option3);
        }
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
        wheel3.setWrapSelectorWheel(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
