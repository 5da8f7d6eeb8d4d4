// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), handing on to the served
// io.github.scwang90 refresh-layout-kernel / refresh-header-classics 2.0.5 (com.scwang.smart.refresh).
// api.RefreshLayout: the 1.x name of the refresh layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
    RefreshLayout finishLoadmore();
}
