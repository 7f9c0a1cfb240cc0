/*
 * Shows the login form, checks the input and turns the server's answer into stored session data
 * and navigation. onCreateView binds the views, and onViewCreated attaches listeners and fills in
 * the last username from preferences. A throttled tap on the login button hashes the password with
 * MD5 and hands it to the presenter, which calls back showLoginSuccess or showLoginError. On
 * success the push channel moves from the stored user id to the new one, and login state, id,
 * token and credentials are saved. Then a pending intent held by App is resumed, or HomeActivity
 * is opened. The username and encodedPassword fields carry values from attemptLogin to
 * showLoginSuccess.
 */
package com.norvevik.lawyeru.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.lawyeru.App;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerActivity;
import com.norvevik.lawyeru.ui.register.RegisterActivity;
import com.norvevik.lawyeru.ui.resetpwd.ResetPwdActivity;
import com.norvevik.lawyeru.ui.widget.FrankCircleImageView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.util.Md5Util;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 登录fragment
 */

public class LoginFragment extends MVPFragmentView<LoginContract.LoginPresenterContract> implements LoginContract.LoginViewContract {

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.fragment_login_circleIv)
    FrankCircleImageView mFragmentLoginCircleIv;
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.usernameWrapper)
    TextInputLayout mUsernameWrapper;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.passwordWrapper)
    TextInputLayout mPasswordWrapper;
    @BindView(R.id.fragment_login_bt)
    Button mFragmentLoginBt;
    @BindView(R.id.fragment_login_forgetpwd_tv)
    TextView mFragmentLoginForgetpwdTv;
    @BindView(R.id.fragment_login_scroll)
    ScrollView mFragmentLoginScroll;


    private Handler handler;
    {
        handler = new Handler();
    }
    /**
     * Attaches an empty arguments Bundle, so getArguments returns a Bundle rather than null.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen here, before onViewCreated, because setupListeners uses the bound
        // fields.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * 在这里初始化控件,设置数据
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    /**
     * 设置点击事件监听器的设置
     */
    private void setupListeners() {


        // Touching the password field stops the parent from intercepting the gesture and schedules
        // a scroll to the bottom. Returning false lets the EditText still handle the touch itself.
        mPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //请求不不接管touch事件
                LoginFragment.this.mPassword.getParent().
                        requestDisallowInterceptTouchEvent(true);
                scrollToBottom();
                return false;
            }
        });



        // user_home is written in showLoginSuccess, so after a successful login the next visit
        // opens with that name filled in and the cursor after its last character. A null or empty
        // value leaves the field blank.
        String username =  PreferenceUtils.getString(activity, "user_home");
        if (username!=null&&!username.equals("")){
            mUsername.setText(username);
            mUsername.setSelection(username.length());
        }

        //注册
        com.jakewharton.rxbinding.view.RxView.clicks(mToolbar.backButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // throttleFirst passes only the first click in each 500 ms window, so a quick
                    // double tap on the toolbar's back button opens RegisterActivity once.
                    @Override
                    public void call(Void aVoid) {
                        navigateToRegister(aVoid);
                    }
                    public void navigateToRegister(Void aVoid) {
                        Intent intent = new Intent(activity, RegisterActivity.class);
                        startActivity(intent);
                    }
                });
        //忘记密码
        com.jakewharton.rxbinding.view.RxView.clicks(mFragmentLoginForgetpwdTv)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // Uses the same 500 ms throttle, so a double tap opens ResetPwdActivity only
                    // once.
                    @Override
                    public void call(Void aVoid) {
                        navigateToResetPwd(aVoid);
                    }
                    public void navigateToResetPwd(Void aVoid) {
                        Intent intent = new Intent(activity, ResetPwdActivity.class);
                        startActivity(intent);
                    }
                });

        //登录按钮
        com.jakewharton.rxbinding.view.RxView.clicks(mFragmentLoginBt)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // The throttle keeps rapid taps from sending several login requests. A tap 300
                    // ms after the first is dropped; one at 600 ms goes through.
                    @Override
                    public void call(Void aVoid) {
                        onLoginClicked(aVoid);
                    }

                    public void onLoginClicked(Void aVoid) {
                        attemptLogin();
                    }
                });
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // A new Handler is made for each touch, so every touch queues its own scroll one second
        // later. ScrollView clamps scrollTo, so using the measured height as y lands at the
        // bottom.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mFragmentLoginScroll.scrollTo(0, mFragmentLoginScroll.getMeasuredHeight());
            }
        }, 1000L);
    }


    @Override
    protected LoginContract.LoginPresenterContract createPresenter() {
        // The presenter is looked up by class; LoginPresenter implements the contract the base
        // class expects.
        return getChildPresenter(LoginPresenter.class);
    }
    @Override
    protected boolean handleBackPressed() {

        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void loadData() {

    }

    /**
     * 验证用户名和密码是都合法
     */

    private String username;
    private String encodedPassword;
    /**
     * The username is checked before the password, so with both empty only the username prompt
     * appears. Only when both have text are the values read. The password is replaced by its MD5
     * digest before it leaves this fragment.
     */
    private void attemptLogin() {
        if (!CommonUtil.hasText(mUsername)) {
            Toast.makeText(activity, getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
        } else if (!CommonUtil.hasText(mPassword)) {
            Toast.makeText(activity, getResources().getString(R.string.pwd_cannot_benone), Toast.LENGTH_SHORT).show();
        } else {
            username = mUsername.getText().toString();
            encodedPassword = mPassword.getText().toString();
            //1.对密码进行加密
            encodedPassword = Md5Util.md5(encodedPassword);
            //2.调用登录的方法
            presenter.login(username, encodedPassword);
        }
    }

    //登录成功
    @Override
    public void showLoginSuccess(BaseBean<LoginUserData> baseBean) {
        //--取消订阅
        int id = baseBean.data.getId();
        // The old user_id is read before it is overwritten below, so unsubscribe targets the
        // previous account's channel. Channels are the ids as strings: id 42 becomes channel "42",
        // with OrderManagerActivity tied to its notifications.
        int user_id = PreferenceUtils.getInt(activity,"user_id");
        PushService.unsubscribe(activity, ""+user_id);
        //订阅多个相关的推送
        PushService.subscribe(activity, ""+id, OrderManagerActivity.class);
        // The installation is saved in the background. A failure only prints the stack trace and
        // does not stop the login flow.
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            public void done(AVException e) {
                if (e == null) {
                    //保存成功
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                } else {
                    //保存失败，输出错误信息
                    e.printStackTrace();
                }
            }
        });

        //--保存用户的登录状态
        PreferenceUtils.put(activity, "islogin", true);
        PreferenceUtils.put(activity, "user_image_url", baseBean.data.getLogo());
        // The name comes from attemptLogin, not from the response, and setupListeners reads it
        // back to fill in the field next time.
        PreferenceUtils.put(activity, "user_home", username);

        //--保存用户名和密码
        PreferenceUtils.put(activity, "user_pwd", encodedPassword);
        PreferenceUtils.put(activity, "user_id", baseBean.data.getId());
        //--保存用户的token
        PreferenceUtils.put(activity, "token", baseBean.token);

        // When App holds a pending intent, it is started and this activity finished instead of
        // opening HomeActivity.
        Intent pendingIntent = App.getInstance().getPendingIntent();

        Toast.makeText(activity, "登陆成功", Toast.LENGTH_SHORT).show();
        if (pendingIntent != null) {
            App.getInstance().startPendingIntent(activity);
            //--登陆之后不进入主界面，效果类似跳转回来
            activity.finish();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            // If a HomeActivity is already in the task, CLEAR_TOP removes the activities above it.
            // select_tab 3 is passed to HomeActivity as an extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("select_tab", 3);
            //--登陆成功后要进入主界面
            startActivity(intent);
        }
    }
    //登录失败
    @Override
    public void showLoginError(String msg) {
        //--弹出Toast，提示登录错误
        if (msg.equals("调用远程方法异常")){
            // Only that one server message is replaced by a retry prompt. Any other text,
            // including the presenter's request_failed string, is shown as it is. msg must be
            // non-null here.
            Toast.makeText(activity, "登录异常，请稍后重试", Toast.LENGTH_SHORT).show();

        }else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
