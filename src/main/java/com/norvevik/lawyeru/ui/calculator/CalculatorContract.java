/*
 * Declares the empty presenter and view roles that fit the calculator screen into the shared MVP
 * base types.
 */
package com.norvevik.lawyeru.ui.calculator;

import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class CalculatorContract {

    interface CalculatorPresenter extends MvpPresenter {

    }
    interface CalculatorView extends MvpView {

    }
}
