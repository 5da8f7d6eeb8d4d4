// Stand-in for GSYVideoPlayer's GSYVideoManager: knows the players alive, to stop them all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<GSYBaseVideoPlayer> PLAYERS =
            Collections.newSetFromMap(new WeakHashMap<GSYBaseVideoPlayer, Boolean>());

    /** Called by each player as it is made. */
    public static void track(GSYBaseVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void releaseAllVideos() {
        for (GSYBaseVideoPlayer player : new ArrayList<>(PLAYERS)) player.release();
    }
}
