// Stands in for the CC fork of ijkplayer's HttpCallback (not served).
package tv.danmaku.ijk.media.player;

public interface HttpCallback {
    void callback(int id, String result);
}
