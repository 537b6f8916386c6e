// Stand-in for ijkplayer (tv.danmaku.ijk): only its log-level constant is used; playback in the GSY
// stand-in goes through android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int IJK_LOG_SILENT = 8;
}
