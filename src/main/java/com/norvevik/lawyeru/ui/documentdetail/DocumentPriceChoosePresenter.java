/*
 * Presenter for the price choice screen, typed to PriceView and with no behaviour of its own; the
 * fragment obtains it through getChildPresenter and calls nothing on it.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

/**
 * @ClassName: DocumentPriceChoosePresenter
 * @Description:文书价格选择控制类
 */
public class DocumentPriceChoosePresenter extends MVPFragmentPresenter<PriceChooseContract.PriceView> implements PriceChooseContract.PricePresenter {

    public DocumentPriceChoosePresenter() {
    }

}
