// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail: the base of a screen that shows a player;
// it pauses the player with the screen and lets it go when the screen closes.
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity implements VideoAllCallBack {
    protected OrientationUtils orientationUtils;

    /** Call once the content view (holding the player) is set. */
    public void initVideo() {
        T player = getGSYVideoPlayer();
        orientationUtils = new OrientationUtils(this, player);
        orientationUtils.setEnable(getDetailOrientationRotateAuto());
        if (player instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) player).getBackButton().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { onBackPressed(); }
            });
        }
    }

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    public abstract boolean getDetailOrientationRotateAuto();

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        T player = getGSYVideoPlayer();
        if (player != null) player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        T player = getGSYVideoPlayer();
        if (player != null) player.release();
    }
}
