// Stand-in for the Alipay SDK's PayTask. Alipay can't be had here: pay() always answers that the
// order was not paid (resultStatus 6001, the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) { }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
