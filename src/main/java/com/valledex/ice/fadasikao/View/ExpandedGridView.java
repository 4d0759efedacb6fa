/*
 * NoScrollGridView subclass adding nothing but the constructor used when inflating from XML.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部条目的GridView（猜你喜欢）
 */
public class ExpandedGridView extends NoScrollGridView {

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
