// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), handing on to the served
// io.github.scwang90 refresh-layout-kernel / refresh-header-classics 2.0.5 (com.scwang.smart.refresh).
// header.ClassicsHeader: the classic arrow-and-text header of the served library under its 1.x name.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
