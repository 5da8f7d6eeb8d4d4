// Stand-in for the Alipay SDK's PayTask. Alipay can't be had here: pay() answers that the order
// was not paid (resultStatus 6001, the user left the payment). Only tests may make it answer
// paid (9000), through answerPaidForTests; no app code calls that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTests;

    public PayTask(Activity activity) { }

    /** For tests only: makes every later pay() answer paid (true) or not paid (false). */
    public static void answerPaidForTests(boolean paid) { paidForTests = paid; }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return paidForTests
                ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
