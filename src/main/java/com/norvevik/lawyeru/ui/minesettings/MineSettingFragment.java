/*
 * Runs the settings screen: a toolbar back button, a row that opens password change, and a logout
 * row. Logout asks for confirmation and then goes to the presenter; on success the fragment
 * unsubscribes push for the stored user id, clears the login flag, password and token, and asks
 * the presenter to register the device again. A successful registration stores the new token and
 * user id, subscribes push for that id and starts HomeActivity with select_tab 3. Either failure
 * only shows a toast.
 */
package com.norvevik.lawyeru.ui.minesettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.modifypassword.ModifyPasswordActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class MineSettingFragment extends MVPFragmentView implements View.OnClickListener,MineSettingContract.MineSettingViewContract{
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.order_item_modify)
    RelativeLayout mOrderItemModify;
    @BindView(R.id.login_out)
    RelativeLayout mLoginOut;

    /**
     * The casts of presenter further down assume the object built here is a
     * MineSettingPresenterContract, which getChildPresenter supplies as a MineSettingPresenter.
     */
    @Override protected MvpPresenter createPresenter(){
        return createMineSettingPresenter();
    }

    /**
     * The arguments are an empty Bundle; nothing reads from them.
     */
    public static MineSettingFragment newInstance(){
        MineSettingFragment fragment = new MineSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Binds the ButterKnife fields against the view the base class inflates, so they exist
        // before onViewCreated attaches listeners to them.
        ButterKnife.bind(this,super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    /**
     * One listener serves all three views; onClick tells them apart by view id, and the toolbar
     * case matches simple_toolbar_navigation_icon.
     */
    private void bindListeners(){
        mLoginOut.setOnClickListener(this);
        mOrderItemModify.setOnClickListener(this);
        mToolbar.setOnNavigationClickListener(this);
    }

    /**
     * Leaves by starting HomeActivity with select_tab 3. NEW_TASK together with CLEAR_TASK
     * replaces the whole task, so the settings screen does not remain underneath it.
     */
    @Override protected boolean handleBackPressed(){
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("select_tab",3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return false;
    }

    @Override protected int getLayoutId(){
        return R.layout.fragment_mine_seetting;
    }

    /**
     * Nothing is fetched here; the screen shows no server data.
     */
    @Override public void loadData(){

    }

    protected MineSettingContract.MineSettingPresenterContract createMineSettingPresenter(){
        return getChildPresenter(MineSettingPresenter.class);
    }

    /**
     * Ids not listed fall through and do nothing.
     */
    @Override public void onClick(View v){
        switch (v.getId()){
            case R.id.simple_toolbar_navigation_icon:
                handleBackPressed();
                break;
            case R.id.order_item_modify:
                startActivity(new Intent(activity, ModifyPasswordActivity.class));
                break;
            case R.id.login_out:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Only the positive button acts, calling logout on the presenter; the negative button has no
     * listener and only dismisses the dialog.
     */
    private void showLogoutDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.comfirm_login_out));
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((MineSettingContract.MineSettingPresenterContract)presenter).logout();
            }
        });

        builder.setNegativeButton("否",null);

        builder.create();
        builder.show();
    }

    /**
     * Reached on the main thread once the server answers logout with code 1.
     */
    @Override public void onLogoutSuccess(){
        Toast.makeText(activity, getString(R.string.login_out_suc), Toast.LENGTH_SHORT).show();

        // Reads the stored user id, which the reset below leaves in place; the push channel is
        // that id as a string, so 42 becomes "42".
        int userId = PreferenceUtils.get(activity, "user_id");
        PushService.unsubscribe(activity, ""+userId);

        // Saves the current installation in the background after the channel change; the callback
        // only logs the installation id or the stack trace and does not affect the steps that
        // follow.
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                    Log.d(tag, installationId);
                } else {
                    e.printStackTrace();
                }
            }
        });

        // Clears the login flag, the stored password and the token; user_id is kept until the next
        // successful login overwrites it. Afterwards the presenter's login registers the device
        // again.
        PreferenceUtils.put(activity, "islogin", false);
        PreferenceUtils.put(activity, "user_pwd", "");
        PreferenceUtils.put(activity, "token", "");

        ((MineSettingContract.MineSettingPresenterContract)presenter).login(activity);
    }

    @Override public void onLogoutFailed(){
        Toast.makeText(activity, getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the token and user id from the response, subscribes to the channel named by that id
     * with OrderManagerActivity as the target activity, and saves the installation the same way as
     * on logout.
     */
    @Override public void onLoginSuccess(BaseBean<Empty> baseBean){
        PreferenceUtils.put(activity, "token", baseBean.token);
        PreferenceUtils.put(activity, "user_id", baseBean.userId);

        PushService.subscribe(activity, ""+baseBean.userId, OrderManagerActivity.class);
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                    Log.d(tag, installationId);
                } else {
                    e.printStackTrace();
                }
            }
        });

        // CLEAR_TOP, unlike the CLEAR_TASK used on back, reuses a HomeActivity already in the task
        // and closes whatever sits above it.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("select_tab",3);
        startActivity(intent);
    }

    /**
     * Shows the same toast as a failed logout; nothing stored changes here, so after a logout the
     * session keys stay cleared.
     */
    @Override public void onLoginFailed(){
        Toast.makeText(activity, getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
    }
}
