/*
 * An image button that paints a red badge with a white number, taken from flag, near its top-right
 * corner. setFlag stores the count and redraws, and a negative flag hides the badge.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ShoppingButton extends ImageButton {

    private Paint paint;
    /**
     * Zero still draws a badge showing 0; only negative values hide it.
     */
    private int flag=0;//右上角显示的数字
    private TextPaint textPaint;//绘制文字画笔

    public ShoppingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //创建画笔
        paint=new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.RED);

        textPaint=new TextPaint();
        textPaint.setTextSize(28);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
    }

    public void setFlag(int flag) {
        this.flag=flag;
        invalidate();
    }

    public int getFlag(){
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=this.getWidth();
        /*
        判断flag，在右上角画圆形和数字。
         */
        if (flag>=0){
            int radius=25;//圆半径
            int top=radius+5;//设置与图片的间距
            // The circle has radius 25 and is centred 30 px from the right edge and 30 px from the
            // top; for example, width 120 gives a centre of (90,30).
            canvas.drawCircle(width-30,top,radius,paint);//画圆

            String str = flag+"";
            // x subtracts half the text width so the number is centred on the circle. y is the
            // text baseline, set to the font's bottom metric plus 30 px.
            canvas.drawText(str, width-30-textPaint.measureText(str)/2, textPaint.getFontMetricsInt().bottom+30, textPaint);
        }
    }
}
