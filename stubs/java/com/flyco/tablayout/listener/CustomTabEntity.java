// Stand-in for FlycoTabLayout (com.flyco.tablayout): listener.CustomTabEntity, a tab's title and its
// selected and unselected icon resources (0 for none).
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
