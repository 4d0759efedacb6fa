/*
 * A plain ScrollView subclass with only the XML-inflation constructor, so it can be declared in
 * layouts.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面容器用的ScrollView（空购物车、绑定银行卡）
 */
public class CustomerScrollView extends ScrollView {

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
