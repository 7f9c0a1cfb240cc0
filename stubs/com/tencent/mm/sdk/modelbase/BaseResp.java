// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp), which no registry here serves. WeChat's answer
// to a request, handed to the app's entry activity in the Intent extras and read back by IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /**
     * The real SDK's ErrCode defines more codes than these three.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
    }
}
