// Stand-in for GSYVideoPlayer's GSYVideoPlayer: a VideoView with a thumbnail, a title bar with a
// back button (id com.shuyu.gsyvideoplayer.lib.R.id.back) and a play/pause button. It offers no
// gestures, screen rotation, lock or full screen: the settings for those change nothing here.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private View thumbImageView;
    private String url;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setId(com.shuyu.gsyvideoplayer.lib.R.id.back);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setContentDescription("返回");
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("播放");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (url == null) return;
                if (thumb.getVisibility() == VISIBLE) startPlayLogic();
                else resume();
            }
        });
        // A tap on the video pauses it, whereas the library's player shows or hides its controls
        // on a tap.
        videoView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { onVideoPause(); }
        });
        videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            public void onCompletion(android.media.MediaPlayer mp) { onAutoComplete(); }
        });
        GSYVideoManager.track(this);
    }

    /** Takes the video to play and its title; it starts with startPlayLogic(). */
    protected boolean setUp(String url, String title) {
        this.url = url;
        titleTextView.setText(title);
        thumb.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        return true;
    }

    public void startPlayLogic() {
        if (url == null) return;
        videoView.setVideoPath(url);
        thumb.setVisibility(GONE);
        resume();
    }

    private void resume() {
        videoView.start();
        startButton.setVisibility(GONE);
    }

    @Override
    public void onVideoPause() {
        if (videoView.isPlaying()) videoView.pause();
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void release() {
        videoView.stopPlayback();
        thumb.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    /** The video has played to its end. */
    protected void onAutoComplete() {
        thumb.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    public ImageView getBackButton() { return backButton; }

    public TextView getTitleTextView() { return titleTextView; }

    public View getThumbImageView() { return thumbImageView; }

    /** The view shown over the player until the video starts. */
    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumbImageView = view;
        if (view != null) thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // gestures, rotation, lock and full screen: not offered by the stand-in
    public void setIsTouchWiget(boolean isTouchWiget) { }

    public void setRotateViewAuto(boolean rotateViewAuto) { }

    public void setLockLand(boolean lockLand) { }

    public void setShowFullAnimation(boolean showFullAnimation) { }

    public void setNeedLockFull(boolean needLockFull) { }

    public void setLockClickListener(LockClickListener listener) { }

    /**
     * The callback is dropped, so no event such as onEnterFullscreen ever reaches it, unlike the
     * library, which reports playback events to the callback it is given.
     */
    public void setVideoAllCallBack(VideoAllCallBack callBack) { }
}
