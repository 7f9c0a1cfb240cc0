/*
 * First step of the password reset: the user enters a phone number, asks for an SMS code, and
 * submits that code for checking. Clicks on the "get code" text and the next-step button go
 * through onClick to sendVerifyCode or submit, which check the inputs and call the presenter. The
 * presenter answers through the four ResetPwdContract.View callbacks. A successful send starts a
 * countdown that locks the "get code" text until it ends. A matched code adds ResetPwdTwoFragment
 * with the phone number.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.widget.DotProgressView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.util.SmsCountDownTimer;

public class ResetPwdFragment extends MVPFragmentView implements View.OnClickListener, ResetPwdContract.View {
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;

    @BindView(R.id.resetpwd_dotpb)
    DotProgressView mResetpwdDotpb;

    @BindView(R.id.resetpwd_phone_et)
    EditText mResetpwdPhoneEt;

    @BindView(R.id.resetpwd_get_verifycode)
    EditText mResetpwdGetVerifycode;

    @BindView(R.id.get_verify_code_tv)
    TextView mGetVerifyCodeTv;

    @BindView(R.id.nextstep_bt)
    Button mNextstepBt;

    /**
     * Written by both sendVerifyCode and submit, so it holds whatever the phone field contained at
     * the last of those clicks. onVerifyCodeMatched forwards this value to the second step.
     */
    private String phone;

    private String verifyCode;

    /**
     * Created in setupViews, started only in onVerifyCodeSent, and cancelled in onDestroy.
     */
    private SmsCountDownTimer countDownTimer;


    public static ResetPwdFragment newInstance() {
        ResetPwdFragment fragment = new ResetPwdFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    protected ResetPwdContract.Presenter createPresenter() {
        return getChildPresenter(ResetPwdPresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resetpwd;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update mGetVerifyCodeTv after the
        // fragment is destroyed.
        countDownTimer.cancel();
    }

    private void setupViews() {
        // The fragment itself is the single click listener for all three controls, and onClick
        // tells them apart by view id.
        mNextstepBt.setOnClickListener(this);
        mGetVerifyCodeTv.setOnClickListener(this);
        mToolbar.setOnNavigationClickListener(this);
        //计时器
        countDownTimer = SmsCountDownTimer.create(new SmsCountDownTimer.Callback() {

            @Override
            public void onFinish() {
                // When the countdown ends, the text becomes clickable again and shows its original
                // label, so the user can request another code.
                mGetVerifyCodeTv.setClickable(true);
                mGetVerifyCodeTv.setText(R.string.get_verity_code);
            }


            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerifyCodeTv.setClickable(false);
                // Whole seconds, rounded down by integer division: 59500 ms left shows "59秒", and
                // 999 ms left shows "0秒".
                mGetVerifyCodeTv.setText(millisUntilFinished / 1000 + "秒");
            }
        });

    }

    private void submit() {
        //判断是否为空
        boolean canSubmit = CommonUtil.hasText(mResetpwdPhoneEt);
        if (!canSubmit) {
            Toast.makeText(activity, getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
            return;
        }
        canSubmit = CommonUtil.hasText(mResetpwdGetVerifycode);
        if (!canSubmit) {
            Toast.makeText(activity, getResources().getString(R.string.please_enter_verifycode), Toast.LENGTH_SHORT).show();
            return;
        }
        // The inputs are read only after both checks pass, so phone and verifyCode are never left
        // empty by this method.
        phone = mResetpwdPhoneEt.getText().toString();
        verifyCode = mResetpwdGetVerifycode.getText().toString();
        ((ResetPwdContract.Presenter) presenter).verifyCode(phone, verifyCode);
    }

    @Override
    public void onVerifyCodeSent() {
        Toast.makeText(activity, getResources().getString(R.string.get_verify_code_suc), Toast.LENGTH_SHORT).show();
        // The timer starts only after the server reports the code as sent. A failed send leaves
        // the text clickable for an immediate retry.
        countDownTimer.start();
    }

    @Override
    public void onVerifyCodeFailed(String message) {
        Toast.makeText(activity, "验证码发送失败:" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVerifyCodeMatched() {
        Toast.makeText(activity, getResources().getString(R.string.verifycode_match_suc), Toast.LENGTH_SHORT).show();
        ((ResetPwdActivity) activity).addFragment(R.id.fl_content, ResetPwdTwoFragment.newInstance(phone), true);
    }

    @Override
    public void onVerifyCodeMismatch(String message) {
        Toast.makeText(activity, getResources().getString(R.string.verifycode_does_not_match) + ":" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextstep_bt:
                submit();
                break;
            case R.id.get_verify_code_tv:
                sendVerifyCode();
                break;
            // The toolbar's navigation icon carries this id, and it closes the whole reset flow
            // rather than a single step.
            case R.id.simple_toolbar_navigation_icon://头部返回
                activity.finish();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // phone is overwritten before the emptiness check, so an empty entry still replaces the
        // previous value.
        phone = mResetpwdPhoneEt.getText().toString();
        boolean canSubmit = CommonUtil.hasText(mResetpwdPhoneEt);
        if (!canSubmit) {
            Toast.makeText(activity, getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
            return;
        }
        ((ResetPwdContract.Presenter) presenter).sendVerifyCode(phone, 4);
    }
}
