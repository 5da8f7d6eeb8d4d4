// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), handing on to the served
// io.github.scwang90 refresh-layout-kernel / refresh-header-classics 2.0.5 (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
