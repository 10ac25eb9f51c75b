/*
 * Collects shared constants: the scale modes that FullFrameRect.onScaleModeChange switches on,
 * player event codes in the 400 range, buffer acceleration levels and the base urls for querying
 * live playback quality.
 */
package tv.danmaku.ijk.media.player;

public class Constants {
    /**
     * These are shorts compared against an int scaleMode; any other value falls to the default
     * branch and leaves the vertex and texture buffers unchanged.
     */
    public static final short SCALE_TO_FILL = 1;
    public static final short SCALE_ASPECT_FIT = 2;
    public static final short SCALE_ASPECT_FILL = 3;

    public static final int PLAYER_EVENT = 400;//播放器事件

    public static final int PLAYER_EVENT_REPORT_RESULT_C = 401;//上报开播结果事件

    public static final int PLAYER_EVENT_REPORT_RESULT = 402;//上报开播结果事件

    public static final int PLAYER_EVENT_FIRST_VIDEO_FRAME = 403;//首帧事件

    public static final int PLAYER_EVENT_USER_DATA = 404;//用户层专用的【解码后数据点】事件

    public static final int PLAYER_EVENT_RENDER_RECT_CHANGE = 405;//更新渲染区域的通知


    public static final int RADICAL_BUFFER_LEVEL_CLOSE = 0; // 加速策略关闭
    public static final int RADICAL_BUFFER_LEVEL_AUDIENCE = 1; // 普通观众
    public static final int RADICAL_BUFFER_LEVEL_MIC_CONNECTER = 2; // 连麦
    public static final int RADICAL_BUFFER_LEVEL_HIGHEST = 3; // 最高级别

    public final static String QUERY_STAT_BASE_URL_RELEASE = "https://stats.video-live.example/query?content="; // 实时播放质量Url(正式环境)
    public final static String QUERY_STAT_BASE_URL_DEBUG = "http://192.168.229.163:18899/query?content=";// 实时播放质量Url(debug域名)
}
