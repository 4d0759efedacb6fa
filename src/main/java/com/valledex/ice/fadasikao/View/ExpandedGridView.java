package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目的GridView（猜你喜欢）
 */
public class ExpandedGridView extends GridView {

    public ExpandedGridView(Context context) {
        super(context);
    }

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取全部条目之和，嵌在ScrollView里不再自己滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
