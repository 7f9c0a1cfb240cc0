/*
 * Pairs the tool screen's view and presenter: the presenter's loadInstruments builds the list and
 * passes it to the view's showInstruments.
 */
package com.norvevik.lawyeru.ui.home.instrument;

import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class InstrumentContract {
	interface InstrumentViewContract extends MvpView {

		void showInstruments(List<InstrumentItem> list);
	}

	interface InstrumentPresenterContract extends MvpPresenter {


		void loadInstruments();
	}
}
