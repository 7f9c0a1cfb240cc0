/*
 * Pairs view and presenter interfaces for the price choice screen; neither adds methods beyond its
 * MVP base type.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class PriceChooseContract {
    interface PriceView extends MvpView {

    }

    interface PricePresenter extends MvpPresenter {

    }
}
