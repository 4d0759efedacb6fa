/*
 * A radio button that draws a small up triangle above a small down triangle to the right of its
 * text, and colours them and the text from flag. Flag 0 makes everything gray, 1 makes the up
 * triangle and the text red, and 2 makes the down triangle and the text red. setFlag stores the
 * state and redraws, and each draw converts the triangle width from dp to pixels.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.DensityUtil;

/**
 * 自定义搜索排序按钮view
 * 带上下两个三角形,可以表示三个状态
 */

public class SearchRadioButton extends RadioButton {
    private Paint paint1;
    private Paint paint2;
    /**
     * Only 0, 1 and 2 change the colours; any other value keeps the colours set by the previous
     * draw.
     */
    private int flag=0;//标志选中的状态
    private float space=10;//三角形的宽度(dp)
    private Context context;

    public SearchRadioButton(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public SearchRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    private void init() {
        //创建画笔
        paint1=new Paint();
        paint1.setAntiAlias(true);//抗锯齿
        paint1.setColor(Color.RED);

        paint2=new Paint();
        paint2.setAntiAlias(true);//抗锯齿
        paint2.setColor(Color.RED);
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
        int w = this.getWidth() - this.getPaddingRight();
        int h=this.getHeight();
        //间距转为像素单位
        int trigon = DensityUtil.dip2px(context, space);
        //根据checked的状态选择画笔颜色
        if (flag==0){
            paint1.setColor(Color.GRAY);
            paint2.setColor(Color.GRAY);
            // The text colour is also set inside onDraw, so the label follows flag on the next
            // redraw.
            this.setTextColor(getResources().getColor(R.color.fdsk_gray));
        }else if(flag==1){
            paint1.setColor(Color.RED);
            paint2.setColor(Color.GRAY);
            this.setTextColor(getResources().getColor(R.color.fdsk_red));
        }else if(flag==2){
            paint1.setColor(Color.GRAY);
            paint2.setColor(Color.RED);
            this.setTextColor(getResources().getColor(R.color.fdsk_red));
        }
        //小正三角形添加
        Path path1 = new Path();//构造方向朝上的三角形
        // Both triangles start at 5/8 of the padded width and are trigon px wide. Example: w 160,
        // h 48 and trigon 30 give an up triangle with its base at y 19 from x 100 to 130 and its
        // tip at (115,5). The down triangle has its base at y 29 and its tip at (115,43), leaving
        // a 10 px gap at the middle.
        path1.moveTo((w * 5) / 8, h/2-5);
        path1.lineTo((w * 5) / 8+trigon/2, 5);
        path1.lineTo((w * 5) / 8+trigon,h/2-5);
        path1.close();
        canvas.drawPath(path1, paint1);

        Path path2 = new Path();//构造方向朝下的三角形
        path2.moveTo((w * 5) / 8, h/2+5);
        path2.lineTo((w * 5) / 8+trigon/2, h-5);
        path2.lineTo((w * 5) / 8+trigon,h/2+5);
        path2.close();
        canvas.drawPath(path2, paint2);
    }
}
