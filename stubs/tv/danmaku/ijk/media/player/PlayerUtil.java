// Stands in for the CC fork of ijkplayer's PlayerUtil (not served): the host's log and http hooks for the player.
package tv.danmaku.ijk.media.player;

public interface PlayerUtil {
    void log2File(String tag, String msg);

    void httpGet(String url, HttpCallback callback);
}
