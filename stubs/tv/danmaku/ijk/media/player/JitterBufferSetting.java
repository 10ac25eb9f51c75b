// Stands in for the CC fork of ijkplayer's JitterBufferSetting (not served): the per-network
// jitter buffer settings a PlayerConfig carries (one for Wi-Fi, one for cellular).
package tv.danmaku.ijk.media.player;

public class JitterBufferSetting {
    @Override
    public String toString() {
        return "JitterBufferSetting{}";
    }
}
