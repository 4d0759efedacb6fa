/*
 * A text view for an original price. Once setMarket supplies a non-empty string, each draw sets
 * that string as the text, colours it gray and draws a black horizontal line across the full width
 * at half height. With a null or empty string it draws as a plain text view.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

//带有横线的价格文本view
public class MarketTextview extends TextView{

    private Paint paint;
    private String market;//原价

    public MarketTextview(Context context) {
        super(context);
        init();
    }

    public MarketTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setMarket(String market){
        this.market=market;
        invalidate();
    }

    public String getMarket(){
        return market;
    }

    private void init() {
        //创建画笔
        paint=new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(50);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if(!TextUtils.isEmpty(market)){
            this.setText(market);
            this.setTextColor(Color.GRAY);
            // The line is drawn after super.onDraw, so it lies over the text. Its y is
            // getMeasuredHeight()/2, for example 21 for a view 42 px tall.
            canvas.drawLine(0,getMeasuredHeight()/2,getWidth(),getMeasuredHeight()/2,paint);
        }
    }
}
