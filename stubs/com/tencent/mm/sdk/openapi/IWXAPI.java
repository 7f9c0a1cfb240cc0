// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), which no registry here serves. Made by
// WXAPIFactory.createWXAPI; see there for what a pay request answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads a WeChat response from the Intent that started the app's wxapi activity; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
