// Stand-in for FlycoTabLayout (com.flyco.tablayout): CommonTabLayout, a row of icon-and-title tabs. Given
// fragments, it adds them all to the container once and switches tabs by showing one and hiding the
// others (so each fragment's onHiddenChanged runs on a switch).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    /**
     * These colours are fixed. FlycoTabLayout reads them from its tl_textSelectColor and
     * tl_textUnselectColor attributes, which this stub ignores.
     */
    private static final int TEXT_SELECTED = 0xFFFF6600;
    private static final int TEXT_UNSELECTED = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout sees attrs. FlycoTabLayout's indicator, underline, divider and
        // text-size attributes are neither read nor drawn here.
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void buildTabs(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = tabEntities == null ? new ArrayList<CustomTabEntity>() : tabEntities;
        if (mCurrentTab >= mTabEntities.size()) mCurrentTab = 0;
        mTabsContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) (24 * density);
            tab.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FlycoTabLayout also tells its OnTabSelectListener of the click here, but
                    // this stub has no such listener.
                    setCurrentTab(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /** Tabs, with each fragment shown in the container while its tab is selected. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, @IdRes int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        buildTabs(tabEntities);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerViewId, fragments.get(i));
            if (i != mCurrentTab) transaction.hide(fragments.get(i));
        }
        transaction.commit();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mTabEntities.size()) return;
        mCurrentTab = currentTab;
        updateTabs();
        if (mFragmentManager != null && mFragments != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == currentTab) transaction.show(mFragments.get(i));
                else transaction.hide(mFragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            LinearLayout tab = (LinearLayout) mTabsContainer.getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            Drawable drawable = iconRes == 0 ? null : ContextCompat.getDrawable(getContext(), iconRes);
            icon.setImageDrawable(drawable);
            icon.setVisibility(drawable == null ? GONE : VISIBLE);
            title.setText(entity.getTabTitle());
            title.setTextColor(selected ? TEXT_SELECTED : TEXT_UNSELECTED);
            tab.setSelected(selected);
        }
    }
}
