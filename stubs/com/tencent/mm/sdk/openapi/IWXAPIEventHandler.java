// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), which no registry here serves. Gets
// what IWXAPI.handleIntent reads from WeChat's Intent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
