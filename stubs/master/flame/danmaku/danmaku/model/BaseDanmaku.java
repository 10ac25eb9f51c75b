// Stand-in for DanmakuFlameMaster: one comment flying over the video.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int userId;
    public int padding;
    public boolean isLive;
    public float textSize = 25f;
    public int textColor;
    public int textShadowColor;
    public Object tag;
    public float paintWidth = -1f;
    public float paintHeight = -1f;
    /** Left edge and line top while on screen. */
    public float x;
    public float y;

    private final int type;
    private long time;
    private Duration duration = new Duration(4000);

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public boolean isTimeOut(long now) {
        return now - time > duration.value;
    }
}
