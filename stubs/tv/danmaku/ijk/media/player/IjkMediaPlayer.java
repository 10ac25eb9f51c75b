// Stands in for the CC fork of ijkplayer's IjkMediaPlayer (not served): the version string and the
// host's log/http hooks (PlayerUtil) that the fork's helpers use. There is no native player here.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    /** Set by the host; null until it is, and the helpers then do nothing. */
    public static PlayerUtil playerUtil;

    public static String getVersion() {
        return "stand-in";
    }
}
