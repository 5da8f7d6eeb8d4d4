// Stand-in for the codbking date picker (com.codbking.widget): OnSureLisener, told the chosen date.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
