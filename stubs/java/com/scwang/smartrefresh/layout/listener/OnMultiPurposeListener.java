// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), handing on to the served
// io.github.scwang90 refresh-layout-kernel / refresh-header-classics 2.0.5 (com.scwang.smart.refresh).
// listener.OnMultiPurposeListener: the header moves while pulled (pulling) and on its way back (releasing);
// offset is 0 when the header is fully hidden.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);
}
