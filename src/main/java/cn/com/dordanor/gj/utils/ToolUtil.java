package cn.com.dordanor.gj.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import java.util.regex.Pattern;

/**
 * Small view and input helpers.
 */
public class ToolUtil {
    private static final int SELECTED = Color.parseColor("#2F7BF5");
    private static final int SELECTED_BG = Color.parseColor("#E8F0FE");
    private static final int NORMAL = Color.parseColor("#333333");
    private static final int NORMAL_BG = Color.parseColor("#F2F2F2");

    /** Shows a short toast; needs no screen, so it may be called from anywhere. */
    public static void showTip(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /** @return true for a mainland mobile number: 11 digits starting with 1 */
    public static boolean isPhoneNO(String phone) {
        return phone != null && Pattern.compile("^1\\d{10}$").matcher(phone).matches();
    }

    /**
     * Narrows each tab (and so its indicator) by the given margins in dp, the tabs sharing the width
     * equally.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs == null || tabs.getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dp(tabs.getContext(), leftDip);
        int right = dp(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    /** Styles a filter cell as chosen (blue text on a light blue, outlined cell) or not (grey). */
    public static void carBuySelectStyle(Context context, boolean selected, TextView textView, View content) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(context, 3));
        if (selected) {
            bg.setColor(SELECTED_BG);
            bg.setStroke(dp(context, 1), SELECTED);
            textView.setTextColor(SELECTED);
        } else {
            bg.setColor(NORMAL_BG);
            textView.setTextColor(NORMAL);
        }
        content.setBackground(bg);
    }

    private static int dp(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
