/*
 * Adds nothing to HorizontalScrollView but a constructor taking only a Context, so it is built in
 * code.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * ViewPager的标题栏
 */
public class PagerTab extends HorizontalScrollView {

    public PagerTab(Context context) {
        super(context);
    }
}
