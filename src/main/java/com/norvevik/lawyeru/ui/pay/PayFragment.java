/*
 * Shows the order's number, amount and type, lets the user choose Alipay or WeChat in a radio
 * group, and on confirm asks the presenter to create a payment order for that method. The
 * presenter answers through startAlipay or startWechatPay. startAlipay runs the Alipay SDK on a
 * new thread and posts the raw result back to alipayHandler, which shows a toast and opens the
 * result screen. startWechatPay builds a request from the server fields and hands it to WeChat.
 * The order arrives through the newInstance arguments and is read in onCreate, before initViews
 * fills the labels from it.
 */
package com.norvevik.lawyeru.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.norvevik.data.bean.WePayResBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付
 */

public class PayFragment extends MVPFragmentView implements View.OnClickListener, PayContract.PayViewContract {

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.alipay)
    RadioButton mAlipay;
    @BindView(R.id.wechat_pay)
    RadioButton mWechatPay;
    @BindView(R.id.pay_group)
    RadioGroup mPayGroup;
    @BindView(R.id.pay_confirm)
    Button mPayConfirm;
    @BindView(R.id.order_number_tv)
    TextView mOrderNumberTv;
    @BindView(R.id.order_type_tv)
    TextView mOrderTypeTv;
    @BindView(R.id.order_number_price)
    TextView mOrderNumberPrice;
    /**
     * 1 means Alipay and 2 means WeChat, as set by the radio listener in initViews. It starts at
     * 1, so until the group reports a change, confirm requests an Alipay order.
     */
    private int payType = 1;
    private SendOrderBean order;
    private boolean fromRed;
    /**
     * Created with the looper of the thread that builds the fragment, this handler brings the pay
     * thread's result back to that thread. Toasts and activity starts then run there instead of on
     * the worker.
     */
    private Handler alipayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Parses the SDK's result string; resultStatus then picks success, pending or
                    // failure.
                    PayResult payResult = new PayResult((String)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the result screen opens with both the Alipay source flag and
                        // the status flag set to true.
                        Intent paySuccessIntent = new Intent(activity, WXPayEntryActivity.class);
                        paySuccessIntent.putExtra("ali_pay_statues",true);
                        paySuccessIntent.putExtra("is_from_ali",true);
                        startActivity(paySuccessIntent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Pending and failed outcomes share this path, so a pending payment
                        // reaches the result screen with status false, the same as a failure.
                        Intent intent1 = new Intent(activity, WXPayEntryActivity.class);
                        intent1.putExtra("is_from_ali",true);
                        intent1.putExtra("ali_pay_statues",false);
                        startActivity(intent1);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected MvpPresenter createPresenter() {
        return createPayPresenter();
    }

    @Override
    protected boolean shouldLoadLazily() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    /**
     * The values travel in an arguments Bundle, which the framework keeps when it recreates the
     * fragment. onCreate reads them back under the same keys.
     */
    public static PayFragment newInstance(SendOrderBean order, boolean fromRed) {
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_transmit_key", order);
        bundle.putBoolean("is_from_red", fromRed);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order is set only when arguments exist, and initViews dereferences it, so the fragment
        // has to be created through newInstance.
        if (getArguments() != null) {
            order = getArguments().getParcelable("order_transmit_key");
            fromRed = getArguments().getBoolean("is_from_red");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists and ButterKnife has filled the bound fields, which initViews
        // relies on.
        initViews();
    }

    private void initViews() {
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mOrderNumberTv.setText(order.getOrderNo());
        mOrderNumberPrice.setText(order.getAmount());
        mOrderTypeTv.setText(order.getType().getValue());
        // Keeps payType in step with the checked button; any other id leaves the previous value in
        // place.
        mPayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.alipay){
                    payType = 1;
                } else if(checkedId == R.id.wechat_pay){
                    payType = 2;
                }
            }
        });
        // The fragment itself handles the confirm click, in onClick.
        mPayConfirm.setOnClickListener(this);
    }

    /**
     * createPresenter delegates here, and the result is typed as the pay contract that onClick
     * casts back to.
     */
    protected PayContract.PayPresenterContract createPayPresenter() {
        return getChildPresenter(PayPresenter.class);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_confirm:
                // Both branches send only the order number; the presenter adds the method code
                // itself.
                if (payType == 1){
                    ((PayContract.PayPresenterContract)presenter).requestAlipayOrder(order.getOrderNo());
                } else {
                    ((PayContract.PayPresenterContract)presenter).requestWechatOrder(order.getOrderNo());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startAlipay(final String orderInfo) {
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread and
        // hands its string back through alipayHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its loading indicator while it works.
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                // A what value of 1 is the only case alipayHandler acts on; any other value is
                // ignored there.
                msg.what = 1;
                msg.obj = result;

                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onOrderFailed() {
        Toast.makeText(activity, getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startWechatPay(WePayResBean order) {
        // 将该app注册到微信
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp(order.getAppid());
        PayReq request = new PayReq();
        request.appId = order.getAppid();
        request.partnerId = order.getPartnerid();
        request.prepayId= order.getPrepayid();
        // Fixed package value; every other field is copied unchanged from the server response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= order.getNoncestr();
        request.timeStamp= order.getTimestamp();
        request.sign= order.getSign();
        // sendReq only dispatches the request; nothing here waits for the payment result.
        msgApi.sendReq(request);
    }
}
