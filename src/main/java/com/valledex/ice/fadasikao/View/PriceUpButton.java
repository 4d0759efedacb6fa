/*
 * A button that draws an upward-pointing triangle, marking low-to-high price sorting. The triangle
 * is red after Checked and gray after noChecked or before either is called. Checked and noChecked
 * each store the flag and request a redraw.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 价格升序选项按钮，绘制一个朝上的箭头
 */

public class PriceUpButton extends Button{
    private boolean check;//正序点击按钮
    private Paint paint;
    public PriceUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //创建画笔
        paint=new Paint();
        paint.setAntiAlias(true);//抗锯齿
        // onDraw sets the colour from check before every drawPath, so this initial red is never
        // what is shown.
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With w 100 and h 40 the vertices are (25,40), (50,5) and (75,40): the base lies on the
        // bottom edge and the tip sits 5 px below the top.
        int w = this.getWidth() - this.getPaddingRight();
        int h=this.getHeight();
        //根据checked的状态选择画笔颜色
        if(check){
            paint.setColor(Color.RED);
        }else{
            paint.setColor(Color.GRAY);
        }
        Path path = new Path();//构造方向朝上的三角形,标志从价格较低往高排序
        path.moveTo(w/4,h);
        path.lineTo(w/2,5);
        path.lineTo((w * 3) / 4,h);
        path.close();
        canvas.drawPath(path,paint);//画三角形
    }

    /**
     * 设置未点击状态下按钮的状态
     */
    public void noChecked(){
        check=false;
        invalidate();//重新绘制该控件
    }

    public void Checked() {
        check=true;
        invalidate();//重新绘制该控件
    }
}
