// Stands in for the CC fork of ijkplayer's IMediaPlayer (not served): the members the live SDK calls.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    /** what: 2 playback complete, 3 buffering update, 100 error, 200 info; arg1 carries the code. */
    interface OnPlayerEventListener {
        boolean onEvent(int what, int arg1, int arg2, Object extra);
    }
}
