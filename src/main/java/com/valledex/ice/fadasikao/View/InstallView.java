/*
 * Draws one page-indicator dot centred in the view, red when flagged as current and light grey
 * otherwise.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 引导页的指示点，当前页为红色，其余为灰色
 */
public class InstallView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean flag = false;//是否为当前页

    public InstallView(Context context) {
        super(context);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        // Redraws at once so the colour change shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(flag ? Color.RED : Color.LTGRAY);
        int w = getWidth();
        int h = getHeight();
        // The radius is a quarter of the shorter side, so the dot spans half of it; e.g. a 40x20
        // view gets radius 5.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 4f, paint);
    }
}
