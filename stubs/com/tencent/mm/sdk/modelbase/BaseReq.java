// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), which no registry here serves. A request the
// app sends to WeChat with IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
