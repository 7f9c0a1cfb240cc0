/*
 * Shows the profile page. When the stored login flag is set, it loads the saved avatar URL with
 * Glide and splits the saved phone number across three text views. Otherwise it hides those views
 * and centres a not-logged-in title. refreshUserInfo runs in onCreateView right after ButterKnife
 * binding and also sets the click listener on five views. Clicks on the avatar or title open login
 * when logged out, order management and settings go through startActivityRequireLogin, and counsel
 * management opens directly.
 */
package com.norvevik.lawyeru.ui.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.counselmanager.CounselManagerActivity;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.minesettings.MineSettingActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerActivity;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.widget.FrankCircleImageView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

/**
 * 我的fragment
 */

public class MineFragment extends MVPFragmentView
		implements View.OnClickListener, MineContract.MineViewContract {
	@BindView(R.id.toolbar)
	SimpleToolbar mToolbar;
	@BindView(R.id.mine_order_manager_iv)
	ImageView mMineOrderManagerIv;
	@BindView(R.id.mine_order_manager_query_all_iv)
	ImageView mMineOrderManagerQueryAllIv;
	@BindView(R.id.mine_order_manage)
	RelativeLayout mMineOrderManage;
	@BindView(R.id.mine_counsel_manager_iv)
	ImageView mMineCounselManagerIv;
	@BindView(R.id.mine_counsel_manager_query_all_iv)
	ImageView mMineCounselManagerQueryAllIv;
	@BindView(R.id.mine_counsel_manager)
	RelativeLayout mMineCounselManager;
	@BindView(R.id.mine_set_manager_iv)
	ImageView mMineSetManagerIv;
	@BindView(R.id.mine_set_manager_query_all_iv)
	ImageView mMineSetManagerQueryAllIv;
	@BindView(R.id.mine_set_manager)
	RelativeLayout mMineSetManager;
	@BindView(R.id.mine_head_iv)
	FrankCircleImageView mMineHeadIv;
	@BindView(R.id.mine_phone_title)
	TextView mMinePhoneTitle;
	@BindView(R.id.mine_phone_tv1)
	TextView mMinePhoneTv1;
	@BindView(R.id.mine_phone_tv2)
	TextView mMinePhoneTv2;
	@BindView(R.id.mine_phone_tv3)
	TextView mMinePhoneTv3;


	@Override
	protected MvpPresenter createPresenter() {
		return createMinePresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	protected MineContract.MinePresenterContract createMinePresenter() {
		// The presenter is looked up by class, and MinePresenter adds no behaviour beyond its
		// base.
		return getChildPresenter(MinePresenter.class);
	}

	/**
	 * Nothing to load here, because user data is read from preferences in refreshUserInfo.
	 */
	@Override
	public void loadData() {
	}

	@Override
	protected boolean handleBackPressed() {
		// Finishes the host activity and returns true, so the back press counts as handled.
		activity.finish();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, root);
		// Must follow ButterKnife.bind, because refreshUserInfo reads the bound views.
		refreshUserInfo();
		return root;
	}


	/**
	 * 根据用户登录信息刷新个人中心的用户信息，包括头像，手机号前3位,中间四位，后4位
	 */
	public void refreshUserInfo() {

		// A missing flag defaults to false, so a fresh install shows the logged-out layout.
		if (PreferenceUtils.getBoolean(activity, "islogin", false)) {
			/*登录*/
			String userphone = PreferenceUtils.getString(activity, "user_home");
			//设置人头像
			String imageUrl = PreferenceUtils.getString(activity, "user_image_url");
			// The URL is passed to Glide as read from preferences and loaded into the circular
			// head view.
			Glide.with(activity)
					.load(imageUrl)
					.into(mMineHeadIv);

			// The three substrings need at least 11 characters: 12345678901 shows as 123, 4567 and
			// 8901, and a shorter value makes substring throw.
			mMinePhoneTv1.setText(userphone.substring(0, 3));
			mMinePhoneTv2.setText(userphone.substring(3, 7));
			mMinePhoneTv3.setText(userphone.substring(7, 11));
		} else {

			// Hides all three number parts so that only the title stays visible.
			mMinePhoneTv1.setVisibility(View.GONE);
			mMinePhoneTv2.setVisibility(View.GONE);
			mMinePhoneTv3.setVisibility(View.GONE);
			mMinePhoneTitle.setText(getString(R.string.not_login));
			/*未登录*/
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// New wrap-content params centre the title horizontally. The gravity only takes effect
			// when the title sits in a LinearLayout.
			titleParams.gravity = Gravity.CENTER_HORIZONTAL;
			mMinePhoneTitle.setLayoutParams(titleParams);

		}
		// Listeners are set on both branches, and each later call simply replaces them.
		mMineCounselManager.setOnClickListener(this);
		mMineOrderManage.setOnClickListener(this);
		mMineSetManager.setOnClickListener(this);
		mMineHeadIv.setOnClickListener(this);
		mMinePhoneTitle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// This case falls through into the title case, so a tap on the avatar or the title
			// calls openLoginIfNeeded.
			case R.id.mine_head_iv:
				/*头像*/
			case R.id.mine_phone_title:
				openLoginIfNeeded();
				break;
			case R.id.mine_order_manage:
				//订单管理
				Intent intent = new Intent(activity, OrderManagerActivity.class);
				// Unlike counsel management below, this start goes through
				// startActivityRequireLogin.
				startActivityRequireLogin(intent, true);
				break;
			case R.id.mine_counsel_manager:
				//咨询管理
				startActivity(new Intent(activity, CounselManagerActivity.class));
				break;
			case R.id.mine_set_manager:
				//设置
				startActivityRequireLogin(new Intent(activity, MineSettingActivity.class), true);
				break;
		}
	}

	/**
	 * Opens LoginActivity only when the islogin flag is false or missing, and otherwise does
	 * nothing.
	 */
	private void openLoginIfNeeded() {
		//没有登录，先跳转到登录页面
		if (!PreferenceUtils.getBoolean(activity, "islogin", false)) {
			startActivity(new Intent(activity, LoginActivity.class));
		}
	}

}
