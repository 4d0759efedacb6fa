/*
 * Binds one shipping Address to a list row showing a default marker, the full address, the
 * recipient's name and the mobile number. initView inflates the row and finds its views.
 * refreshView fills them from getData(). The edit and delete text views are public fields intended
 * for outside code.
 */
package com.valledex.ice.fadasikao.holder;

import android.view.View;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.bean.Address;

/**
 * Description: 收货地址holder
 */
public class ReceiverAddressHolder extends BaseHolder<Address> {
    private TextView tv_left_defult;//默认左侧显示
    private View view;
    private TextView tv_detail_address;//具体地址
    private TextView tv_receiver_name;//收货人名称
    private TextView tv_receiver_phone;//收货人手机
    //修改地址
    public TextView tv_edit_address;
    //删除地址
    public TextView tv_delete;

    private Address ad;//数据类


    @Override
    public void refreshView() {
        ad = getData();
        // Only the exact string "0" hides the default marker; any other value, including null,
        // shows it.
        if("0".equals(ad.getIs_default())){
            tv_left_defult.setVisibility(View.GONE);
        }else{
            tv_left_defult.setVisibility(View.VISIBLE);
        }
        // The full address, name and mobile are shown as given, with no fallback text when they
        // are empty.
        tv_detail_address.setText(ad.getFull_address());//地址
        tv_receiver_name.setText(ad.getTruename());//收货人名称
        tv_receiver_phone.setText(ad.getMobile());//电话

    }

    @Override
    public View initView() {
        view = UIUtils.inflate(R.layout.fdsk_myself_my_receiver_address_lv_item);
        tv_left_defult = (TextView) view.findViewById(R.id.tv_left_defult);
        tv_detail_address = (TextView) view.findViewById(R.id.tv_detail_address);
        tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name);
        tv_receiver_phone = (TextView) view.findViewById(R.id.tv_receiver_phone);
        return view;
    }
}
