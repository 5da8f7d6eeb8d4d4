// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), handing on to the served
// io.github.scwang90 refresh-layout-kernel / refresh-header-classics 2.0.5 (com.scwang.smart.refresh).
// SmartRefreshLayout: the served 2.x layout, with the 1.x listener names turned into its own; as in 1.x,
// a layout without a header or footer of its own gets a default one (the classic ones here).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        // Defaults are the classic header and footer, unlike 1.x, whose own defaults are a Bezier
        // radar header and a ball pulse footer.
        if (sHeaderCreator == null) {
            setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        }
        if (sFooterCreator == null) {
            setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(final OnLoadmoreListener listener) {
        super.setOnLoadMoreListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadmore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(final OnMultiPurposeListener listener) {
        // Only header moves are passed on, and a header not of the 1.x type comes as null; 1.x
        // also reports footer moves, finishes and state changes to this listener and passes the
        // header itself.
        super.setOnMultiListener(listener == null ? null : new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging,
                                       float percent, int offset, int headerHeight, int maxDragHeight) {
                RefreshHeader h = header instanceof RefreshHeader ? (RefreshHeader) header : null;
                if (isDragging) {
                    listener.onHeaderPulling(h, percent, offset, headerHeight, maxDragHeight);
                } else {
                    listener.onHeaderReleasing(h, percent, offset, headerHeight, maxDragHeight);
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        super.finishLoadMore();
        return this;
    }
}
