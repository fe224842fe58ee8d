// Stand-in for the Alipay SDK's PayTask (billing): nothing is paid. pay() always answers that the user
// cancelled (resultStatus 6001), unless a test has set the next answer with setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;
    private static String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * isShowPayLoading is ignored here; the SDK shows a loading view while paying when it is true.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            String result = nextResult != null ? nextResult : UNPAID_RESULT;
            nextResult = null;
            return result;
        }
    }

    /** For tests only: the answer of the next pay() call (used once). */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }

    /** For tests only: the order info of the last pay() call, or null. */
    public static synchronized String lastOrderInfoForTest() {
        return lastOrderInfo;
    }
}
