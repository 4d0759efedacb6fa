/*
 * InstallView with an int-based setter over its flag.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;

/**
 * 轮播图的小圆点：setColor(1)为当前图（红），0为其他（灰）
 */
public class LittleCirceView extends InstallView {

    public LittleCirceView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        // Any value other than 1, not only 0, draws the grey dot.
        setFlag(color == 1);
    }
}
