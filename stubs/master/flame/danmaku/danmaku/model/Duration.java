// Stand-in for DanmakuFlameMaster: how long one danmaku stays on screen.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long initialDuration) {
        value = initialDuration;
    }
}
