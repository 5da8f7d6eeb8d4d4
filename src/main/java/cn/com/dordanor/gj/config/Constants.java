/*
 * Groups shared constant values: the event name posted when a payment finishes and the two refresh
 * states used when lists load.
 */
package cn.com.dordanor.gj.config;

public class Constants {

    /**付款途径类型*/
    public static class WherePay{
    }

    /**消息事件类型*/
    public static class BusAction {
        /**支付成功*/
        public static final String Pay_Finish = "Pay_Finish";
    }

    /**刷新状态*/
    public static class RefreshState {
        /** 正常下拉刷新 */
        public static int STATE_REFRESH = 0;
        /** 加载更多 */
        public static int STATE_LOADMORE = 1;
    }
}
