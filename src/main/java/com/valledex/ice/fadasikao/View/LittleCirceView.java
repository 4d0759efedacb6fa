package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的小圆点：setColor(1)为当前图（红），0为其他（灰）
 */
public class LittleCirceView extends View {

    private Paint paint;
    private int color = 0;

    public LittleCirceView(Context context) {
        super(context);
        init();
    }

    public LittleCirceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color == 1 ? Color.RED : Color.LTGRAY);
        int w = getWidth();
        int h = getHeight();
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 4f, paint);
    }
}
