// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay.PayResp), which no registry here serves. The outcome of a
// PayReq: errCode 0 paid, -1 failed, -2 cancelled by the user.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
