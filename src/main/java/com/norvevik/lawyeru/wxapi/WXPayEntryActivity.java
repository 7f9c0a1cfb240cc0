/*
 * Shows a payment result screen reached two ways. An intent flagged is_from_ali carries a boolean
 * outcome that is mapped onto the WeChat SDK's error codes. Any other intent is handed to the SDK,
 * which calls onResp back with its errCode. Both paths end in showResult, which picks the text and
 * colour, while the toolbar arrow and the done button just close the screen.
 */
package com.norvevik.lawyeru.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付结果：微信支付回调（errCode 0 成功，-2 取消，其它失败），
 * 或支付宝结果（"is_from_ali"，"ali_pay_statues" 为 true 表示成功）。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private TextView resultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        resultTv = (TextView) findViewById(R.id.wxpay_entry_result_tv);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ((SimpleToolbar) findViewById(R.id.toolbar)).setOnNavigationClickListener(close);
        findViewById(R.id.wxpay_entry_done_bt).setOnClickListener(close);
        // Runs after resultTv is found, since showResult writes to it.
        handleResult(getIntent());
    }

    private void handleResult(Intent intent) {
        if (intent.getBooleanExtra("is_from_ali", false)) {
            // A false or missing ali_pay_statues maps to ERR_COMM, which showResult displays as
            // the general failure.
            showResult(intent.getBooleanExtra("ali_pay_statues", false) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM);
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            // handleIntent reads the SDK's response from the intent and delivers it to this
            // activity's onResp.
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        showResult(resp.errCode);
    }

    private void showResult(int errCode) {
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            resultTv.setText(R.string.wxpay_entry_success);
            resultTv.setTextColor(ContextCompat.getColor(this, R.color.wxpay_entry_success));
        } else {
            // Only ERR_USER_CANCEL gets the cancelled text; every other non-OK code shares the
            // failed text and colour.
            resultTv.setText(errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.wxpay_entry_cancelled : R.string.wxpay_entry_failed);
            resultTv.setTextColor(ContextCompat.getColor(this, R.color.wxpay_entry_failed));
        }
    }
}
