// Stand-in for the WeChat SDK's response base type: errCode 0 paid, -2 cancelled, other codes failed.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
