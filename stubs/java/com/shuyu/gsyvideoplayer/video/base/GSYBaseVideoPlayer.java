// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: the root of the player views.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses playback (the screen goes to the background). */
    public abstract void onVideoPause();

    /** Stops playback and lets the video go. */
    public abstract void release();
}
