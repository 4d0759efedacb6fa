/*
 * Draws the marker column of an order-log timeline beside the time text: a vertical line through
 * the centre and a circle at the middle. For the first entry the line runs downward only, for the
 * final entry upward only, and both ways otherwise. setFirst and setEnd choose the shape and
 * request a redraw; when both are set, first wins.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;

//订单日志时间显示控件
public class IndentLogTime extends TextView{

    private Paint paint;
    private boolean first=false;//是否为第一条目
    private boolean end=false;//是否为订单最终状态
    /**
     * The radii are raw pixels, not dp.
     */
    private float firstradius=15f;//第一个圆环半径
    private float radius=10f;//其他圆环半径

    public IndentLogTime(Context context) {
        super(context);
        init();
    }

    public IndentLogTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);//默认时间日志竖线色

    }

    //判断是否为最终状态
    public void setEnd(boolean end) {
        this.end = end;
        invalidate();
    }

    //判断是否为第一条订单日志
    public void setFirst(boolean first) {

        this.first = first;
        invalidate();
    }

    public boolean isFirst(){
        return first;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();

        // Every line starts at the centre (w/2, h/2). For a 60x100 view the circle sits at (30,50)
        // and the lower line runs to (30,100), where it meets the next row's upper line.
        if(first){//第一个需要的条目，显示在下方
            canvas.drawLine(w/2,h/2,w/2,h,paint);//下方
            //更换圆环色彩
            paint.setColor(getResources().getColor(R.color.fdsk_indentlogtime));

            // The first entry gets the larger radius and the resource colour set just above.
            canvas.drawCircle(w/2,h/2,firstradius,paint);
        }
        else if(end){
            //末端订单状态
            canvas.drawLine(w/2,h/2,w/2,0,paint);
            canvas.drawCircle(w/2,h/2,radius,paint);
        }else{
            //中间条目，均需要上下都添加竖线
            canvas.drawLine(w/2,h/2,w/2,h,paint);//下方
            canvas.drawLine(w/2,h/2,w/2,0,paint);//上方
            canvas.drawCircle(w/2,h/2,radius,paint);
        }


    }
}
