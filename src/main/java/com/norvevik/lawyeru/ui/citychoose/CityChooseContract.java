/*
 * Declares the two sides of the city-choice screen: the presenter loads the city list, and the
 * view shows the cities or a message.
 */
package com.norvevik.lawyeru.ui.citychoose;

import com.norvevik.data.bean.CityMsgBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class CityChooseContract {

    interface Presenter extends MvpPresenter {
        void loadCityList();
    }

    interface View extends MvpView {

        void showCities(CityMsgBean cityMsgBean);

        void showMessage(String msg);
    }
}
