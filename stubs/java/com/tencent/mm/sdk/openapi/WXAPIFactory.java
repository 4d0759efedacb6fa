// Stand-in for WeChat pay: a pay request comes back to <package>.wxapi.WXPayEntryActivity cancelled (-2); only a test may set nextErrCode (0 = paid), used once.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final int CANCELLED = -2;
    public static volatile int nextErrCode = CANCELLED;
    private static final String EXTRA_ERR_CODE = "wx_pay_err_code";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only pay requests (type 5) go out here, while the WeChat SDK also sends other
                // kinds, such as share requests.
                if (req.getType() != 5) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_ERR_CODE, nextErrCode);
                nextErrCode = CANCELLED;
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                // onReq is never called here, unlike in the WeChat SDK.
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
