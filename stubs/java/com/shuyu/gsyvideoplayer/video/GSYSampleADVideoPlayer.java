// Stand-in for GSYVideoPlayer's GSYSampleADVideoPlayer: the list player the app's layout holds
// (the stand-in plays no advertisements).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class GSYSampleADVideoPlayer extends ListGSYVideoPlayer {
    public GSYSampleADVideoPlayer(Context context) {
        super(context);
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
