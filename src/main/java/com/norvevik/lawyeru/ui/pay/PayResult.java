/*
 * Parses the raw Alipay result into its status and result values. It splits on ';' and, in each
 * part, takes the text between the first "={" and the last '}' as the value. Other keys, such as
 * memo, are ignored.
 */
package com.norvevik.lawyeru.ui.pay;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            int close = part.lastIndexOf('}');
            // Parts without that shape are skipped. Null or empty input leaves both getters
            // returning null.
            if (open < 0 || close < open) {
                continue;
            }
            String key = part.substring(0, open).trim();
            String value = part.substring(open + 2, close);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
