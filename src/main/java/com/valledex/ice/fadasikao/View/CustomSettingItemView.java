/*
 * Builds one settings row: it reads a title, a top-line flag, an icon, a text colour and a margin
 * attribute from XML, inflates a row layout, applies those values to the inflated children and
 * adds the row to itself. The three-argument constructor reads the attributes before calling init,
 * so init sees them. The one-argument constructor calls init with the fields at their defaults.
 * After construction the label can still be changed through setItemName and setmTextColor.
 */
package com.valledex.ice.fadasikao.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;

/**
 * 自定义设置界面的View
 */

public class CustomSettingItemView extends RelativeLayout {

    /**
     * Kept because init inflates the row layout with this context.
     */
    private Context context;
    private View view;
    private TextView tv_left_name;
    private View view_line_top;
    private View view_line_bottom;
    private AttributeSet attrs;
    private String title;
    private boolean isShowTop;//是否显示顶部的线
    private int mSrc;//显示在左边的图片
    private ImageView iv_left_icon;
    private int mtext_color = -1;
    private int mimage_margin_left;
    private int startX;
    private int startY;


    public CustomSettingItemView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public CustomSettingItemView(Context context, AttributeSet attrs) {
        //三参构造中已经调用了init()
        this(context, attrs, 0);
        // These assignments run after the delegated constructor has already run init, so they do
        // not change the row that was built.
        this.context=context;
        this.attrs=attrs;
    }

    public CustomSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults cover attributes the XML omits: no title, top line hidden, and -1 for icon,
        // colour and margin, meaning "not set" in init.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem, defStyleAttr, 0);
        title = typedArray.getString(R.styleable.SettingItem_setting_title);
        isShowTop = typedArray.getBoolean(R.styleable.SettingItem_setting_show_top,false);
        mSrc = typedArray.getResourceId(R.styleable.SettingItem_setting_icon,-1);
        // Read as a colour resource id, not a colour value; init resolves it through getResources.
        mtext_color = typedArray.getResourceId(R.styleable.SettingItem_setting_text_color, -1);
        mimage_margin_left = typedArray.getResourceId(R.styleable.SettingItem_setting_image_margin_left, -1);
        this.context=context;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root element's layout attributes are not applied;
        // addView at the end of init gives the row default params.
        view = View.inflate(context, R.layout.fdsk_custom_setting_layout, null);
        tv_left_name = (TextView) view.findViewById(R.id.tv_left_name);
        view_line_top = (View) view.findViewById(R.id.view_line_top);
        view_line_bottom = (View) view.findViewById(R.id.view_line_bottom);
        iv_left_icon = (ImageView) view.findViewById(R.id.iv_left_icon);

        if(!TextUtils.isEmpty(title)){
            tv_left_name.setText(title);
        }
        //是否显示顶部条线
        if(isShowTop){
            view_line_top.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so rows with and without the top
            // line keep the same layout.
            view_line_top.setVisibility(View.INVISIBLE);
        }
        //显示图片
        if(mSrc!=-1){
            iv_left_icon.setImageResource(mSrc);
        }else {
            iv_left_icon.setVisibility(View.INVISIBLE);
        }
        //更改文字颜色
        if(mtext_color!=-1){
            int color = getResources().getColor(mtext_color);
            tv_left_name.setTextColor(color);
        }
        //更改左边图片的margin
        if(mimage_margin_left!=-1){
            // The cast requires the icon's parent in the inflated layout to be a RelativeLayout.
            // Any set margin value resets all four margins to zero, so the attribute acts only as
            // a set/not-set switch.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_left_icon.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            iv_left_icon.setLayoutParams(layoutParams);
        }
        addView(view);
    }

    /**
     * 设置左边名字
     * @param name
     */
    public void setItemName(String name){
        // Replaces the XML title at any time after construction, because init has already bound
        // tv_left_name.
        tv_left_name.setText(name);
    }

    /**
     * 设置字体的颜色
     * @param color
     */
    public void setmTextColor(int color){
        // Takes a colour value, unlike the XML attribute, which takes a colour resource id.
        tv_left_name.setTextColor(color);
    }
}
