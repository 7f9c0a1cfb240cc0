/*
 * Profile presenter with no behaviour beyond the fragment presenter base it extends.
 */
package com.norvevik.lawyeru.ui.home.mine;

import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

public class MinePresenter extends MVPFragmentPresenter<MineContract.MineViewContract>
		implements MineContract.MinePresenterContract {
}
