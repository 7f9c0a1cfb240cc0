/*
 * Collects the old password, the new one and its repetition, checks them, and sends MD5 digests of
 * the old and new passwords to the presenter with type 2. Validation stops at the first empty
 * field, or at a mismatch between new password and confirmation, each with its own toast. On
 * success the digest of the confirmation is stored as user_pwd and, after a one-second pause on a
 * background thread, HomeActivity is started with select_tab 3. On failure the presenter's message
 * is shown.
 */
package com.norvevik.lawyeru.ui.modifypassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.util.Md5Util;

public class ModifyPasswordFragment extends MVPFragmentView implements View.OnClickListener,ModifyPasswordContract.ModifyPasswordViewContract{
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.modify_oldpwd_et)
    EditText mModifyOldpwdEt;
    @BindView(R.id.modity_newpwd_et)
    EditText mModityNewpwdEt;
    @BindView(R.id.modify_confirm_et)
    EditText mModifyConfirmEt;
    @BindView(R.id.modify_pwd_bt)
    Button mModifyPwdBt;

    /**
     * Holds the confirmation text from the last submit that passed the empty checks, and
     * onChangeSuccess reads it again. A request only goes out when this text equals the new
     * password, so its digest matches the one that was sent.
     */
    private String confirmPassword;

    @Override protected MvpPresenter createPresenter(){
        return createModifyPasswordPresenter();
    }

    public static ModifyPasswordFragment newInstance(){
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Binds the fields against the view the base class inflates, before onViewCreated attaches
        // listeners to them.
        ButterKnife.bind(this,super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    private void bindListeners(){
        mToolbar.setOnNavigationClickListener(this);
        mModifyPwdBt.setOnClickListener(this);
    }

    protected ModifyPasswordContract.ModifyPasswordPresenterContract createModifyPasswordPresenter(){
        return getChildPresenter(ModifyPasswordPresenter.class);
    }

    /**
     * Returns false without starting another screen, unlike the back handling on the settings
     * screen.
     */
    @Override protected boolean handleBackPressed(){
        return false;
    }

    @Override protected int getLayoutId(){
        return R.layout.fragment_modify_password;
    }

    @Override public void loadData(){

    }

    /**
     * The toolbar's navigation icon closes the hosting activity; unlisted ids are ignored.
     */
    @Override public void onClick(View v){
        switch (v.getId()){
            case R.id.simple_toolbar_navigation_icon:
                activity.finish();
                break;
            case R.id.modify_pwd_bt:
                submitChange();
                break;
        }
    }

    /**
     * CommonUtil.hasText decides what counts as empty. The checks run in field order, so if all
     * three fields are empty only the old-password toast appears.
     */
    private void submitChange(){
        if (!CommonUtil.hasText(mModifyOldpwdEt)) {
            Toast.makeText(activity, getResources().getString(R.string.enter_old_pwd), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtil.hasText(mModityNewpwdEt)) {
            Toast.makeText(activity, getResources().getString(R.string.enter_new_pwd), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtil.hasText(mModifyConfirmEt)) {
            Toast.makeText(activity, getResources().getString(R.string.confirm_new_pwd), Toast.LENGTH_SHORT).show();
            return;
        }

        String oldPassword = mModifyOldpwdEt.getText().toString();
        String newPassword = mModityNewpwdEt.getText().toString();
        confirmPassword = mModifyConfirmEt.getText().toString();

        // Compares the exact strings, so "abc" and "abc " differ and no request is sent.
        if (!mModifyConfirmEt.getText().toString().equals(mModityNewpwdEt.getText().toString())) {
            Toast.makeText(activity, getResources().getString(R.string.two_pwd_not_match), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the Md5Util digests are passed on; the typed text never reaches the presenter.
        oldPassword = Md5Util.md5(oldPassword);
        newPassword = Md5Util.md5(newPassword);

        ((ModifyPasswordContract.ModifyPasswordPresenterContract)presenter).changePassword(2, oldPassword, newPassword);
    }

    @Override public void onChangeSuccess(){
        Toast.makeText(getActivity(), getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

        // Stores the digest of the confirmed password, the same value that was sent as
        // newPassword.
        PreferenceUtils.put(activity, "user_pwd", Md5Util.md5(confirmPassword));

        // return to the home screen after a short pause
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep runs on the new thread rather than the main one, so the success
                    // toast can still be drawn during the pause; the intent matches the one used
                    // after login, with NEW_TASK, CLEAR_TOP and select_tab 3.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("select_tab",3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }).start();
    }

    /**
     * Shows whatever text the presenter passes, either the server's msg or the request_failed
     * string.
     */
    @Override public void onChangeFailed(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
