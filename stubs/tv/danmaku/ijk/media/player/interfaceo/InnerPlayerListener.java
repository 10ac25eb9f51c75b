// Stands in for the CC fork of ijkplayer's InnerPlayerListener (not served): where the player's
// helpers send their player events.
package tv.danmaku.ijk.media.player.interfaceo;

public interface InnerPlayerListener {
    void sendPlayerEvent(int what, int arg, Object obj);
}
