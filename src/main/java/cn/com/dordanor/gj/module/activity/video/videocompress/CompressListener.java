/*
 * Callback contract for a compression job: a result URL on success, a reason string on failure,
 * and progress messages while it runs.
 */
package cn.com.dordanor.gj.module.activity.video.videocompress;

public interface CompressListener {
    /**
     * 压缩成功
     */
    void onExecSuccess(String url);

    /**
     * 压缩失败
     */
    void onExecFail(String reason);

    /**
     * 压缩进度
     */
    void  onExecProgress(String message);
}
