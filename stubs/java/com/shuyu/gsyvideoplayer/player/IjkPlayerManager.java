// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the ijkplayer kernel's settings. The stand-in
// plays with android.media.MediaPlayer, which has no native log to silence.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    public static void setLogLevel(int logLevel) {
    }
}
