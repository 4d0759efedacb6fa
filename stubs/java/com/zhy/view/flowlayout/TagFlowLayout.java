// Stand-in for the zhy TagFlowLayout: a FlowLayout of the adapter's tags; a click selects one tag and tells the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> tagAdapter) {
        adapter = tagAdapter;
        tagAdapter.layout = this;
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click always leaves just the clicked tag selected and never clears it,
                    // while the zhy TagFlowLayout toggles the tag instead, within its max_select
                    // limit.
                    adapter.setSelectedList(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        showSelection();
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(adapter.selected.contains(i));
        }
    }
}
