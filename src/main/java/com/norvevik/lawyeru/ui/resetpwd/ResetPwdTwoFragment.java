/*
 * Second step of the password reset: the user enters a new password twice for the phone number
 * handed over by the first step. newInstance stores the phone in the arguments, and onCreate reads
 * it back. A submit click checks that both fields are filled and equal, hashes the password with
 * Md5Util and asks the presenter to reset it. The presenter then calls onResetSuccess, which marks
 * completion and closes the activity, or onResetFailed, which shows the message.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.widget.DotProgressView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.util.Md5Util;

public class ResetPwdTwoFragment extends MVPFragmentView implements View.OnClickListener, ResetPwdTwoContract.View {
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;

    @BindView(R.id.resetpwd_dotpb)
    DotProgressView mResetpwdDotpb;

    @BindView(R.id.resetpwd_tick_iv)
    ImageView mResetpwdTickIv;

    @BindView(R.id.resetpwd_two_bt)
    Button mResetpwdTwoBt;

    @BindView(R.id.reset_password)
    EditText mResetPassword;

    @BindView(R.id.reset_confirm_password)
    EditText mResetConfirmPassword;

    private String phone;

    public static ResetPwdTwoFragment newInstance(String phone) {
        ResetPwdTwoFragment fragment = new ResetPwdTwoFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate exactly; a different spelling there would
        // leave phone null.
        args.putString("phono_number", phone);
        fragment.setArguments(args);
        return fragment;
    }

    protected ResetPwdTwoContract.Presenter createPresenter() {
        return getChildPresenter(ResetPwdTwoPresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resetpwd_two;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // phone stays null when the fragment has no arguments, and is then sent as null by submit.
        if (getArguments() != null) {
            phone = getArguments().getString("phono_number");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound explicitly after the base class inflates the layout, so the fields
        // are set before onViewCreated attaches listeners.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpListeners();
    }


    private void setUpListeners() {
        mToolbar.setOnNavigationClickListener(this);
        mResetpwdTwoBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //头部返回按钮
            case R.id.simple_toolbar_navigation_icon:
                // Pops the fragment back stack to leave this step, while the first step's back
                // icon finishes the activity.
                getFragmentManager().popBackStack();
                break;
            //提交
            case R.id.resetpwd_two_bt:
                submit();
                break;
        }
    }

    private void submit() {
        //判断空
        boolean canSubmit = CommonUtil.hasText(mResetPassword);
        if (!canSubmit) {
            Toast.makeText(activity, getString(R.string.please_enter_new_password), Toast.LENGTH_SHORT).show();
            return;
        }
        canSubmit = CommonUtil.hasText(mResetConfirmPassword);
        if (!canSubmit) {
            Toast.makeText(activity, getString(R.string.please_confirm_new_password), Toast.LENGTH_SHORT).show();
            return;
        }
        //判断相等
        if (!mResetPassword.getText().toString().equals(mResetConfirmPassword.getText().toString())) {
            Toast.makeText(activity, getString(R.string.two_pwd_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the MD5 hash of the password leaves this fragment, and the confirmation field is
        // used only for the equality check above.
        String password = Md5Util.md5(mResetPassword.getText().toString());
        ((ResetPwdTwoContract.Presenter) presenter).resetPassword(1, phone, password);
    }

    //提示
    public void showWarningToast() {
        Toast warnToast = new Toast(activity);
        warnToast.setView(LayoutInflater.from(activity).inflate(R.layout.widget_toast_warn, null));
        warnToast.setGravity(Gravity.CENTER, 0, 0);
        warnToast.show();
    }

    //提示
    public void showSuccessTick() {
        // Marks the progress dots as finished and reveals the tick, the visible sign that the
        // reset succeeded.
        mResetpwdDotpb.setFinishProgress();
        mResetpwdTickIv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResetSuccess() {
        showWarningToast();
        showSuccessTick();
        // The activity finishes right after the toast and tick, which closes both reset steps
        // together.
        activity.finish();
    }

    @Override
    public void onResetFailed(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
