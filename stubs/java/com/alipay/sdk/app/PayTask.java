// Stand-in for Alipay: every payment answers cancelled (6001); only a test may set nextResult (e.g. resultStatus={9000}), used once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    public static volatile String nextResult = CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored, unlike the real PayTask, which sends the order to Alipay.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String result = nextResult;
        nextResult = CANCELLED;
        return result;
    }
}
