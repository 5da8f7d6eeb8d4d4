/*
 * Callback contract reporting whether a load step succeeded, or failed with a reason.
 */
package cn.com.dordanor.gj.module.activity.video.videocompress;

public interface InitListener {
    /**
     * 加载成功
     */
    void onLoadSuccess();

    /**
     * 加载失败
     */
    void onLoadFail(String reason);
}
