// Stand-in for DropDownMenu (com.yyydjk.library): a row of tabs (tab k at child 2k of getTabMenuView,
// with dividers between) above the content; a tab opens its menu view over the content under a mask,
// and closeMenu() closes it.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        // The layout's own dropdown attributes (tab text colours, sizes, icons, mask colour) are
        // not read here. The library styles its tabs from them; here every tab gets the fixed grey
        // text, divider and mask colours set below.
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underline = new View(context);
        underline.setBackgroundColor(0xFFCCCCCC);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    /** Tabs with the given texts, each opening the menu view at the same index, above contentView. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        // Unlike the library, which throws when tabTexts and popupViews differ in size, this stub
        // accepts any sizes. A tab past the end of popupViews opens no menu and just closes the
        // open one.
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFCCCCCC);
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = dp(12);
                tabMenuView.addView(divider, lp);
            }
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(0xFF333333);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(tab);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (i < popupViews.size()) {
                View menu = popupViews.get(i);
                menu.setVisibility(GONE);
                popupMenuViews.addView(menu, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getTabMenuView() {
        return tabMenuView;
    }

    /**
     * The menu is shown and hidden at once, with no slide-in animation and no change to the tab's
     * text colour or arrow icon, as the library makes.
     */
    private void switchMenu(View tab) {
        int index = tabMenuView.indexOfChild(tab) / 2;
        if (index == currentTabPosition) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        boolean hasMenu = index < popupMenuViews.getChildCount();
        currentTabPosition = hasMenu ? index : -1;
        popupMenuViews.setVisibility(hasMenu ? VISIBLE : GONE);
        maskView.setVisibility(hasMenu ? VISIBLE : GONE);
    }

    public void closeMenu() {
        currentTabPosition = -1;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(GONE);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
