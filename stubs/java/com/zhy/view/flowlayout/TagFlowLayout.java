// Stand-in for hongyang FlowLayout (com.zhy.view.flowlayout): TagFlowLayout, a FlowLayout of the views
// of a TagAdapter; a tap on a tag tells the OnTagClickListener its index.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // each tag sits in a frame that takes its margins and receives the tap
            FrameLayout frame = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams frameLp = lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            frameLp.width = LayoutParams.WRAP_CONTENT;
            frameLp.height = LayoutParams.WRAP_CONTENT;
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, new FrameLayout.LayoutParams(
                    lp != null ? lp.width : LayoutParams.WRAP_CONTENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            final int position = i;
            // Taps don't select. There is no checked state, max select count or OnSelectListener
            // here, while the library's frame is a checkable TagView that it toggles before
            // telling the listener.
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(frame, frameLp);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
