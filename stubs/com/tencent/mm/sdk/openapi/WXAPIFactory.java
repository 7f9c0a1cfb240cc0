// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory and its IWXAPI), which no registry here
// serves. There is no WeChat app or billing service here, so a pay request is never paid: sendReq(PayReq) answers,
// like WeChat does, by starting the app's <package>.wxapi.WXPayEntryActivity (on the main thread) with a PayResp in
// the Intent extras, errCode -2 (ERR_USER_CANCEL); handleIntent(intent, handler) there calls handler.onResp(resp).
// TEST-ONLY switch: WXAPIFactory.setNextPayResultPaid(true) makes the next pay request (once) answer errCode 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static boolean nextPayResultPaid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored here, while the SDK's factory keeps it for the requests it sends.
        return new StandInApi(context);
    }

    /** TEST-ONLY: the next pay request answers paid (errCode 0) instead of cancelled. */
    public static synchronized void setNextPayResultPaid(boolean paid) {
        nextPayResultPaid = paid;
    }

    private static synchronized boolean takeNextPayResultPaid() {
        boolean paid = nextPayResultPaid;
        nextPayResultPaid = false;
        return paid;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true here, whereas the SDK returns false when registering with WeChat fails.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = takeNextPayResultPaid() ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            final Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtras(extras);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Only pay responses are read here; the SDK's handleIntent also passes requests from
            // WeChat to handler.onReq.
            if (extras == null || extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
