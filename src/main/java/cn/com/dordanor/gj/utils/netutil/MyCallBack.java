package cn.com.dordanor.gj.utils.netutil;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * Callback of XUtil.Post: onSuccess gets the reply parsed into T (the type argument of the
 * subclass), onError the failure. Subclasses override what they need and may call super.
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("MyCallBack", "request failed", ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
