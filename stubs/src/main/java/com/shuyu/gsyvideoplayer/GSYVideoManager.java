// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, support-library line): keeps the players that are playing so
// they can all be stopped at once.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final List<GSYBaseVideoPlayer> sPlayers = new ArrayList<>();

    /** Called by a player when it starts playing. */
    public static void addPlayer(GSYBaseVideoPlayer player) {
        if (!sPlayers.contains(player)) sPlayers.add(player);
    }

    /** Called by a player once it has released its media player. */
    public static void removePlayer(GSYBaseVideoPlayer player) {
        sPlayers.remove(player);
    }

    public static void releaseAllVideos() {
        for (GSYBaseVideoPlayer player : new ArrayList<>(sPlayers)) {
            player.release();
        }
        sPlayers.clear();
    }
}
