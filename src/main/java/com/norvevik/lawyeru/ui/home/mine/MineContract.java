/*
 * View and presenter contracts for the profile screen. Both are empty and only extend the MVP base
 * types.
 */
package com.norvevik.lawyeru.ui.home.mine;

public class MineContract {
	interface MineViewContract extends com.norvevik.lawyeru.baselib.mvp.MvpView {
	}

	interface MinePresenterContract extends com.norvevik.lawyeru.baselib.mvp.MvpPresenter {
	}
}
