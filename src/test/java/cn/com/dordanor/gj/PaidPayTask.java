package cn.com.dordanor.gj;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Tests only: lets a test make the Alipay stand-in's PayTask answer paid (9000); unpaid otherwise. */
@Implements(PayTask.class)
public class PaidPayTask {
    private static volatile boolean paid;

    @RealObject
    private PayTask real;

    /** Makes every later pay() answer paid (true) or as the stand-in does (false). */
    public static void answerPaid(boolean p) {
        paid = p;
    }

    @Implementation
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : Shadow.directlyOn(real, PayTask.class, "pay", ClassParameter.from(String.class, orderInfo),
                        ClassParameter.from(boolean.class, isShowPayLoading));
    }
}
