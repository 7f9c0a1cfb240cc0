/*
 * Fetches the combo list and creates a combo order through the data repository, then passes each
 * result to the view. Both requests are bound to the lifecycle and observed on the main thread.
 * Both treat code 1 as success: any other code shows the server's msg, and a stream error shows
 * the request_failed string.
 */
package com.norvevik.lawyeru.ui.deblocking;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.ComboBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class DeBlockingPresenter
        extends MVPFragmentPresenter<DeBlockingContract.View>
        implements DeBlockingContract.Presenter {

    @Override
    public void loadCombos() {
        // getCombos takes no arguments here; a successful result ends in showCombos, which needs
        // at least two entries.
        getDataRepository().getCombos()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // DeBlockingPresenter.this.view reaches the presenter's view from inside
                        // the anonymous subscriber.
                        DeBlockingPresenter.this.view.showMessage(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each item is cast to the response
                        // type; an item that is not a BaseBean throws ClassCastException here.
                        handleResponse((BaseBean<List<ComboBean>>)o);
                    }

                    public void handleResponse(BaseBean<List<ComboBean>> data) {
                        if (data.code == 1) {
                            DeBlockingPresenter.this.view.showCombos(data.data);
                        } else {
                            // Any code other than 1 shows the msg text exactly as the response
                            // carries it.
                            DeBlockingPresenter.this.view.showMessage(data.msg);
                        }
                    }
                });
    }

    @Override
    public void createOrder(int comboId, int conversationId, int lawyerId) {
        // The arguments go to generateComboOrder in this order: conversation id, 4, combo id,
        // lawyer id, which differs from the order of createOrder's own parameters.
        getDataRepository().generateComboOrder(conversationId, 4, comboId, lawyerId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DeBlockingPresenter.this.view.showMessage(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object o) {
                        // This cast works as the one in loadCombos does, but with SendOrderBean as
                        // the payload.
                        handleResponse((BaseBean<SendOrderBean>)o);
                    }

                    public void handleResponse(BaseBean<SendOrderBean> data) {
                        if (data.code == 1) {
                            // On success the order bean goes to showOrder, which opens the pay
                            // screen with it.
                            DeBlockingPresenter.this.view.showOrder(data.data);
                        } else {
                            DeBlockingPresenter.this.view.showMessage(data.msg);
                        }
                    }
                });
    }
}
