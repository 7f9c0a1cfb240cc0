// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry here serves. There is no Alipay app or
// billing service here, so pay(orderInfo, showLoading) answers unpaid, as when the user cancels:
//   resultStatus={6001};memo={用户中途取消};result={}
// in Alipay's "key={value};..." result format (9000 paid, 8000 pending, any other code failed).
// TEST-ONLY switch: PayTask.setNextResultPaid(true) makes the next pay (once) answer
//   resultStatus={9000};memo={};result={<orderInfo>&success="true"}
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean nextResultPaid;

    /**
     * The activity is not kept, whereas the real PayTask uses it to show Alipay's payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** TEST-ONLY: the next pay answers paid (9000) instead of cancelled (6001). */
    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    private static synchronized boolean takeNextResultPaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }

    /** Blocks like the real cashier would, so call it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (takeNextResultPaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
