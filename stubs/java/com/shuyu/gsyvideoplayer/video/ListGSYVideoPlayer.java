// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer: plays a list of videos one after the other.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends GSYVideoPlayer {
    private List<GSYVideoModel> models = new ArrayList<>();
    private int index;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The play list, starting at position; the stand-in plays without a cache. */
    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position) {
        // An empty or null list, or a position outside it, returns false here; GSYVideoPlayer's
        // ListGSYVideoPlayer reads the entry at that position without a range check.
        if (urls == null || position < 0 || position >= urls.size()) return false;
        models = new ArrayList<>(urls);
        index = position;
        return setUp(models.get(index).getUrl(), models.get(index).getTitle());
    }

    @Override
    protected void onAutoComplete() {
        if (index + 1 < models.size()) {
            index++;
            setUp(models.get(index).getUrl(), models.get(index).getTitle());
            startPlayLogic();
        } else {
            super.onAutoComplete();
        }
    }
}
