/*
 * Holds a play session's settings as public fields: user and anchor ids, room, stream url, device
 * and network details. Other code reads and writes these fields directly. copy overwrites most of
 * this object's fields from another config, and toString renders them on one line for logs.
 */
package tv.danmaku.ijk.media.player;

public class PlayerConfig {

    /**
     * Codes for netType; its default of 0 equals NET_TYPE_UNKNOW.
     */
    public static final int NET_TYPE_UNKNOW = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    public static final int NET_TYPE_4G = 4;

    public int eid;
    public int uid;
    public int ccid;
    public int anchorCCid;
    public long anchorUid;
    public int templateType;
    public int roomId;
    public int subId;
    public int panorama;
    public int context;
    public String identity;
    public String videoUrl;
    public String sid;
    public String version;
    public String cdn;
    public String src;
    public String urs;
    public int gametype = 0;
    public String udid;
    public String macAddr;
    public String strLogExtraInfo;
    /**
     * Each config owns two JitterBufferSetting objects created at construction. copy never
     * replaces them, so two configs still hold distinct settings objects after a copy.
     */
    public JitterBufferSetting wifiSetting = new JitterBufferSetting();
    public JitterBufferSetting cellSetting = new JitterBufferSetting();

    public int netType = 0; // NET_TYPE_* 之一
    /**
     * clientType, entrance and unisdkDeviceId all default to -2, the last two as strings. The
     * unisdkDeviceId note gives -2 the meaning of a value that was not passed in.
     */
    public int clientType = -2;
    public String platform = "";
    public boolean isPortrait = false;
    public String osName = "android";
    public String entrance = "-2"; // 入口
    public String unisdkDeviceId = "-2"; // unisdk sdk里生成的deviceid，如果值为-2，表示没有传进来
    /**
     * Both JSON fields start as the text of an empty JSON object rather than null.
     */
    public String extraDescOutJson = "{}"; // Json格式上报原始字段
    public String statStartAndIntervalJson = "{}";

    /**
     * Assigns fields one by one from config, which must not be null. wifiSetting, cellSetting,
     * strLogExtraInfo, extraDescOutJson and statStartAndIntervalJson are left as they are, so a
     * field is carried over only once it is listed here.
     */
    public void copy(PlayerConfig config){
        eid = config.eid;
        uid = config.uid;
        ccid = config.ccid;
        anchorCCid = config.anchorCCid;
        anchorUid = config.anchorUid;
        templateType = config.templateType;
        roomId = config.roomId;
        subId = config.subId;
        context = config.context;
        panorama = config.panorama;
        identity = config.identity;
        videoUrl = config.videoUrl;
        sid = config.sid;
        version = config.version;
        cdn = config.cdn;
        src = config.src;
        urs = config.urs;
        gametype = config.gametype;
        udid = config.udid;
        netType = config.netType;
        unisdkDeviceId = config.unisdkDeviceId;
        clientType = config.clientType;
        platform = config.platform;
        isPortrait = config.isPortrait;
        macAddr = config.macAddr;
        osName = config.osName;
        entrance = config.entrance;

    }

    @Override
    public String toString() {
        // String fields are quoted and null ones print as null. The two jitter settings print
        // through their own toString, and the three free-form text fields are not printed at all.
        StringBuilder sb = new StringBuilder();
        sb.append("PlayerConfig{");
        sb.append("eid=").append(eid);
        sb.append(", uid=").append(uid);
        sb.append(", ccid=").append(ccid);
        sb.append(", anchorCCid=").append(anchorCCid);
        sb.append(", anchorUid=").append(anchorUid);
        sb.append(", templateType=").append(templateType);
        sb.append(", roomId=").append(roomId);
        sb.append(", subId=").append(subId);
        sb.append(", panorama=").append(panorama);
        sb.append(", context=").append(context);
        sb.append(", identity='").append(identity).append('\'');
        sb.append(", videoUrl='").append(videoUrl).append('\'');
        sb.append(", sid='").append(sid).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", cdn='").append(cdn).append('\'');
        sb.append(", src='").append(src).append('\'');
        sb.append(", urs='").append(urs).append('\'');
        sb.append(", gametype=").append(gametype);
        sb.append(", udid='").append(udid).append('\'');
        // This value is printed under the label unisdk_device_id rather than its field name.
        sb.append(", unisdk_device_id='").append(unisdkDeviceId).append('\'');
        sb.append(", macAddr='").append(macAddr).append('\'');
        sb.append(", wifiSetting=").append(wifiSetting);
        sb.append(", cellSetting=").append(cellSetting);
        sb.append(", netType=").append(netType);
        sb.append(", clientType=").append(clientType);
        sb.append(", platform='").append(platform).append('\'');
        sb.append(", isPortrait=").append(isPortrait);
        sb.append(", osName='").append(osName).append('\'');
        sb.append(", entrance='").append(entrance).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
