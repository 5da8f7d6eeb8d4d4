// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker): OptionPicker, one wheel of strings; OK
// tells the OnOptionPickListener the chosen index and item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Draws its single wheel as an Android NumberPicker rather than the library's wheel view, with far
 * fewer setters than the library offers.
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (wheel != null) wheel.setValue(index);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = newWheel(row);
        fill(wheel, items, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        selectedIndex = wheel.getValue();
        if (onOptionPickListener != null && selectedIndex < items.length) {
            onOptionPickListener.onOptionPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
