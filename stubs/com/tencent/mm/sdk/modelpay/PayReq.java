// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay.PayReq), which no registry here serves. A WeChat Pay
// request built from the server's prepay order.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Unlike the SDK's PayReq, no checkArgs validates these fields.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
