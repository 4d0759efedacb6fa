/*
 * A button that draws a downward-pointing triangle over its normal look, marking high-to-low price
 * sorting. The triangle is red after Checked and gray after noChecked or before either is called.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.Button;

//价格排序选项按钮
public class PriceDownButton extends Button{

    private Paint paint;
    private  boolean check;//正序点击按钮
    public PriceDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //创建画笔
        paint=new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width excludes the right padding. Example: width 110 with padding 10 gives w 100;
        // with h 40 the vertices are (25,0), (50,35) and (75,0), so the tip stops 5 px above the
        // bottom edge.
        int w = this.getWidth() - this.getPaddingRight();
        int h=this.getHeight();
        //根据checked的状态选择画笔颜色
        if(check){
            paint.setColor(Color.RED);
        }else{
            paint.setColor(Color.GRAY);
        }
        Path path2 = new Path();//构造方向朝下的三角形,展示一个价格从比较高到低的排序
        path2.moveTo(w/4,0);
        path2.lineTo(w/2,h-5);
        path2.lineTo(w*3/4,0);
        path2.close();
        canvas.drawPath(path2, paint);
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
