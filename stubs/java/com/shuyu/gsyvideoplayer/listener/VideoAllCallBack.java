// Stand-in for GSYVideoPlayer's VideoAllCallBack: the one event the app handles.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onEnterFullscreen(String url, Object... objects);
}
