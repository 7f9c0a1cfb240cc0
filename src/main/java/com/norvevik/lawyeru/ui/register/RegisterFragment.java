/*
 * Registration form that collects a phone number, SMS verify code, password, password confirmation
 * and agreement to the protocol. Requesting a code stores the typed number and asks the presenter
 * to send it; once the presenter reports success, a countdown locks the code button. Registering
 * validates the fields in order, hashes the password with Md5Util and submits the stored number.
 * On success the returned token and user id are saved to preferences before the login screen opens
 * and this activity finishes.
 */
package com.norvevik.lawyeru.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.web.WebViewActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.util.Md5Util;
import com.norvevik.lawyeru.util.SmsCountDownTimer;

public class RegisterFragment extends MVPFragmentView implements View.OnClickListener, RegisterContract.RegisterContractView {

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.register_phonenumber)
    EditText mRegisterPhonenumber;
    @BindView(R.id.register_get_verifycode)
    EditText mRegisterGetVerifycode;
    @BindView(R.id.get_verify_code_tv)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.register_password)
    EditText mRegisterPassword;
    @BindView(R.id.register_confirm_password)
    EditText mRegisterConfirmPassword;
    @BindView(R.id.registe_bt)
    Button mRegisteBt;
    @BindView(R.id.register_checkbox)
    CheckBox mRegisterCheckbox;
    @BindView(R.id.register_state)
    TextView mRegisterState;
    @BindView(R.id.register_protocol)
    TextView mRegisterProtocol;
    @BindView(R.id.fragment_register_scrollview)
    ScrollView mFragmentRegisterScrollview;
    /**
     * Set only in requestVerifyCode; attemptRegister validates and submits this value, not the
     * current phone field, so it is null until a code has been requested.
     */
    private String phoneNumber;
    /**
     * Created in initListeners, started in onVerifyCodeSent and cancelled in onDestroy.
     */
    private SmsCountDownTimer verifyCodeTimer;

    @Override
    protected MvpPresenter createPresenter() {
        return createRegisterPresenter();
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen here, before onViewCreated, because initListeners dereferences the
        // bound fields.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    private void initListeners() {
        mGetVerifyCodeTv.setOnClickListener(this);
        mRegisteBt.setOnClickListener(this);
        mRegisterProtocol.setOnClickListener(this);
        mToolbar.setOnNavigationClickListener(this);
        // The callbacks toggle the code button: each tick disables it and shows the remaining
        // seconds, and finishing re-enables it with the original label.
        verifyCodeTimer = SmsCountDownTimer.create(new SmsCountDownTimer.Callback() {
            @Override
            public void onFinish() {
                mGetVerifyCodeTv.setClickable(true);
                mGetVerifyCodeTv.setText(R.string.get_verity_code);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerifyCodeTv.setClickable(false);
                // Integer division truncates, so 59500 ms remaining shows as 59 before the suffix.
                mGetVerifyCodeTv.setText((millisUntilFinished / 1000) + "秒");
            }
        });
        // Every touch on the confirm-password field schedules a scroll of the form to its bottom.
        mRegisterConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the rest of this gesture, and returning false
                // still lets the EditText handle the touch itself.
                mRegisterConfirmPassword.getParent().requestDisallowInterceptTouchEvent(true);
                scrollToBottom();
                return false;
            }
        });
    }


    protected RegisterContract.RegisterContractPresenter createRegisterPresenter() {
        return getChildPresenter(RegisterPresenter.class);
    }


    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        // One listener serves all four clickable views, dispatched by view id; clicks from other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                requestVerifyCode();
                break;
            case R.id.registe_bt:
                attemptRegister();
                break;
            case R.id.register_protocol:
                Intent i = new Intent(activity, WebViewActivity.class);
                // The number 5 and the URL are passed to WebViewActivity unchanged; this fragment
                // does nothing else with them.
                i.putExtra("web_type", 5);
                i.putExtra("web_view_url", "http://docs.example/api/register.html");
                startActivity(i);
                break;
            case R.id.simple_toolbar_navigation_icon:
                activity.finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: phone
     * number, code present, password present, confirmation present, both passwords equal, protocol
     * box ticked.
     */
    private void attemptRegister() {
        if (CommonUtil.validatePhoneNumber(activity, phoneNumber)) {
            if (!CommonUtil.hasText(mRegisterGetVerifycode)) {
                Toast.makeText(activity, getResources().getString(R.string.verifycode_cannot_benone), Toast.LENGTH_SHORT).show();
            } else if (!CommonUtil.hasText(mRegisterPassword)) {
                Toast.makeText(activity, getResources().getString(R.string.pwd_cannot_benone), Toast.LENGTH_SHORT).show();
            } else if (!CommonUtil.hasText(mRegisterConfirmPassword)) {
                Toast.makeText(activity, getResources().getString(R.string.pwd_comfirm_cannot_benone), Toast.LENGTH_SHORT).show();
            } else if (!mRegisterPassword.getText().toString().equals(mRegisterConfirmPassword.getText().toString())) {
                Toast.makeText(activity, getResources().getString(R.string.pwd_comfirm_same_with_pwd), Toast.LENGTH_SHORT).show();
            } else if (!mRegisterCheckbox.isChecked()) {
                Toast.makeText(activity, getResources().getString(R.string.agree_protocol), Toast.LENGTH_SHORT).show();
            } else {
                String verifycode = mRegisterGetVerifycode.getText().toString();
                // Only the MD5 hash of the password leaves this method; the confirmation field is
                // used only for the equality check above.
                String pwd = Md5Util.md5(mRegisterPassword.getText().toString());
                // registers the number the verify code was requested for
                ((RegisterContract.RegisterContractPresenter) presenter).register(this.phoneNumber, pwd, verifycode);
            }

        }
    }

    private void requestVerifyCode() {
        // The number is stored before validation, so an invalid entry still replaces whatever
        // number was stored earlier.
        phoneNumber = mRegisterPhonenumber.getText().toString();
        if (CommonUtil.validatePhoneNumber(activity, phoneNumber)) {
            //获取验证码
            ((RegisterContract.RegisterContractPresenter) presenter).requestVerifyCode(phoneNumber);
        }
    }


    @Override
    public void onVerifyCodeSent() {
        Toast.makeText(activity, getResources().getString(R.string.get_verify_code_suc), Toast.LENGTH_SHORT).show();
        // The countdown starts only after the presenter reports that the server accepted the
        // request, so a failed request leaves the button clickable.
        verifyCodeTimer.start();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterSuccess(BaseBean<Empty> bean) {
        Toast.makeText(activity, getResources().getString(R.string.register_suc), Toast.LENGTH_SHORT).show();
        // Both values are saved before the login screen opens, and finishing the host activity
        // keeps back navigation from returning to the form.
        PreferenceUtils.put(activity, "token", bean.token);
        PreferenceUtils.put(activity, "user_id", bean.userId);
        startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown started in onVerifyCodeSent so that its callbacks do not keep
        // running after the fragment is destroyed.
        verifyCodeTimer.cancel();
    }

    private void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ScrollView clamps the scroll position, so using its own height as the target
                // reaches the bottom only when the content is at most twice as tall: with an 800
                // px view, 1400 px of content stops at 600 (the bottom), while 2000 px of content
                // stops at 800.
                mFragmentRegisterScrollview.scrollTo(0, mFragmentRegisterScrollview.getHeight());
            }
        }, 1000);
    }

}
