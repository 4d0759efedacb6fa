/*
 * Wallet menu screen. After the base activity inflates the layout returned by getLayout,
 * OnActCreate sets the title and binds the two setting rows. OnViewClick turns a tap on either row
 * into a launch of the earnings screen or the bank-card binding screen. onResume and onPause
 * report the page to the Umeng analytics agent under the name myWallet.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.CustomSettingItemView;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 钱包
 */
public class MyWalletActivity  extends BaseActivity{


    /**
     * Kept as fields but only assigned in intView; click handling is registered by view id, not
     * through these references.
     */
    private CustomSettingItemView csi_my_earnings,
            csi_banding_bank_card;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_my_wallet_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("我的钱包");
        intView();
    }

    private void intView() {
        csi_my_earnings = (CustomSettingItemView) findViewById(R.id.csi_my_earnings);
        csi_banding_bank_card = (CustomSettingItemView) findViewById(R.id.csi_banding_bank_card);
        setViewClick(R.id.csi_my_earnings);
        setViewClick(R.id.csi_banding_bank_card);
    }

    @Override
    public void OnViewClick(View v) {
        // Each case opens its screen without finishing this one, so Back returns to the wallet.
        // Any id other than the two rows falls to default and does nothing.
        switch (v.getId())
        {
            case R.id.csi_my_earnings :
            {
                Intent intent = new Intent(this,MyEarningsActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.csi_banding_bank_card :
            {
                Intent intent = new Intent(this,BindBankInfoActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myWallet");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myWallet");
        MobclickAgent.onPause(this);
    }
}
