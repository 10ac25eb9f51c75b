/*
 * Singleton room controller that tracks the room's video stream and game type from TCP messages.
 * onAttached registers one shared responseHandler for four broadcast tags and onReleased cancels
 * the same four, so the two lists must stay in step. The handler routes each message by its sid
 * and cid to a private method. That method updates videoUrl, videoTitle, the game-type fields or
 * the room type stored in SDKConfig, and reports the result as a VideoEvent or GameTypeEvent on
 * the default EventBus. requestVideoPath uses the same tag and sid/cid pair as the video
 * broadcast, so its reply goes through the same handler.
 */
package com.netease.ccgroomsdk.controller.state;

import android.text.TextUtils;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RoomVideoController extends BaseRoomController {
    /**
     * getInstance creates this lazily with double-checked locking, and destroyInstance clears it.
     */
    private static RoomVideoController instance;
    public String videoUrl;
    public String videoTitle;
    /**
     * -1 means no game type has been received yet. The type-change broadcast or the room property
     * read on entry overwrites these values.
     */
    private int consumeGameType = -1;
    private int liveGameType = -1;

    public static RoomVideoController getInstance() {
        if (instance == null) {
            synchronized (RoomVideoController.class) {
                if (instance == null) {
                    instance = new RoomVideoController();
                }
            }
        }
        return instance;
    }

    @Override
    protected void release() {
        // Clearing the cached URL and title makes a later getVideoUrl rebuild the URL from the
        // current config.
        super.release();
        videoTitle = null;
        videoUrl = null;
    }

    public static void destroyInstance() {
        if (instance != null) {
            // release runs before the field is nulled so this controller's state is dropped. The
            // next getInstance then builds a fresh controller with both game types back at -1.
            instance.release();
            instance = null;
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        TcpHelper.getInstance().recvBroadcast("TAG_GET_ROOM_VIDEO", (short) 6144,
                (short) 15, true, responseHandler);

        TcpHelper.getInstance().recvBroadcast("TAG_GAME_VIDEO_STATUS_BC", (short) 6144,
                (short) 16, true, responseHandler);

        TcpHelper.getInstance().recvBroadcast("TAG_GAME_TYPE_CHANGE_BC", (short) 517,
                (short) -32715, true, responseHandler);


        // Messages on this pair go to handleGameTypeFromEnterRoom, which reads the game types from
        // the room properties.
        TcpHelper.getInstance().recvBroadcast("TAG_ADD_USER", (short) 512,
                (short) -32756, true, responseHandler);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        TcpHelper.getInstance().cancel("TAG_GET_ROOM_VIDEO");
        TcpHelper.getInstance().cancel("TAG_GAME_VIDEO_STATUS_BC");
        TcpHelper.getInstance().cancel("TAG_GAME_TYPE_CHANGE_BC");
        TcpHelper.getInstance().cancel("TAG_ADD_USER");
    }

    public String getVideoUrl() {
        // The URL is built once and then cached. It is the "mobile_url" value from AppConfig, or
        // the default play path, then a slash unless the base already ends with one, then the room
        // type from SDKConfig. For example, base "play" with room type 123 gives "play/123", and
        // base "play/" gives the same result.
        if (StringUtil.isEmptyOrNull(videoUrl)) {
            String defUrl = AppConfig.getDbValue("mobile_url", UrlBuilder.buildUrl(ServerUrls.videoPlayUrlPath));
            boolean isEnd = defUrl.endsWith("/");
            videoUrl = StringUtil.joinStrings(defUrl, isEnd ? "" : "/", getAnchorCidString());
        }
        return videoUrl;
    }


    /**
     * 请求视频地址
     */
    public void requestVideoPath(int roomId, int channelId) {
        Log.info("TAG_ROOM_VIDEO", "RoomVideoController getVideoPathByTcp() roomId: " + roomId + ", channelId:" + channelId, true);
        JsonData jsonData = new JsonData();
        // put can throw a JSONException; in that case the request is not sent.
        try {
            jsonData.mJsonData.put("roomId", roomId);
            jsonData.mJsonData.put("cid", channelId);
        } catch (Exception e) {
            Log.warn("TAG_ROOM_VIDEO", "RoomVideoController getVideoPathByTcp() json error", e, false);
            return;
        }
        // The reply arrives on sid 6144, cid 15 and goes to handleGameVideo. A timeout is reported
        // as VideoEvent -4.
        TcpHelper.getInstance().send("TAG_GET_ROOM_VIDEO", (short) 6144, (short) 15,
                jsonData, true, responseHandler);
    }

    /**
     * Returns true only when result is 0, status is 0, ccid is a digits-only string, and its value
     * equals a nonzero anchorCCId. An anchorCCId of 0 therefore always gives false, and a reply
     * with no "result" key defaults to -1 and also gives false.
     */
    public boolean checkAnchorCid(int anchorCCId, JsonData data) {
        boolean bCorrectVideoAddr = false;
        int result = data.mJsonData.optInt("result", -1);
        Log.debug("TAG_ROOM_VIDEO", "RoomVideoController checkVideoAnchorCid()  result: " + result + ", data:" + data, false);
        if (result == 0) {
            int status = data.mJsonData.optInt("status", -1);
            Log.debug("TAG_ROOM_VIDEO", "_checkVideoAnchorCid status: " + status, false);
            if (status == 0) {
                String ccidstring = data.mJsonData.optString("ccid");
                if (StringUtil.isValidString(ccidstring) && StringUtil.isDigitsOnly(ccidstring)) {
                    int ccid = StringUtil.safeParseInt(ccidstring);
                    Log.debug("TAG_ROOM_VIDEO", "initAnchorCCId: " + anchorCCId + " anchorCCID: " + ccid, false);
                    if (anchorCCId != 0 && anchorCCId == ccid) {
                        bCorrectVideoAddr = true;
                    }
                }
            }
        }
        return bCorrectVideoAddr;
    }

    public void onVbrChanged(String vbr) {
        Log.debug("TAG_ROOM_VIDEO", "change video vbr:" + vbr, false);
        // The event carries only code 3, not the vbr value itself; the value is used only in the
        // log line.
        EventBus.getDefault().post(new VideoEvent(3));
    }

    public int getLiveGameType() {
        return liveGameType;
    }

    public int getConsumeGameType() {
        return consumeGameType;
    }

    private void updateVideoUrl() {
        String defUrl = AppConfig.getDbValue("mobile_url", UrlBuilder.buildUrl(ServerUrls.videoPlayUrlPath));
        boolean isEnd = defUrl.endsWith("/");
        videoUrl = StringUtil.joinStrings(defUrl, isEnd ? "" : "/", getAnchorCidString());
    }

    private String getAnchorCidString() {
        return String.valueOf(SDKConfig.getInstance().getRoomType());
    }

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, short sid, short cid, JsonData jsonData) {
            // Messages are routed on both sid and cid: 6144/16 goes to the status handler, 6144/15
            // to the video-address handler, 517/-32715 to the game-type change handler and
            // 512/-32756 to the enter-room handler. Any other pair is ignored.
            if (sid == 6144) {
                if (cid == 16) {
                    handleGameVideoStatus(jsonData);
                } else if (cid == 15) {
                    handleGameVideo(jsonData);
                }
            } else if (sid == 517) {
                if (cid == (short) -32715) {
                    handleGameTypeChange(jsonData);
                }
            } else if (sid == 512) {
                if (cid == (short) -32756) {
                    handleGameTypeFromEnterRoom(jsonData);
                }
            }
        }

        @Override
        public void onTimeout(String tag, short sid, short cid) {
            // Only the video-path request has a timeout reported, as VideoEvent -4.
            if (sid == 6144 && cid == 15) {
                EventBus.getDefault().post(new VideoEvent(-4));
            }
        }
    };

    private void handleGameVideo(JsonData data) {
        Log.info("TAG_ROOM_VIDEO", "RoomVideoController _handleGameVideo() :" + data, true);
        int anchorCCId = SDKConfig.getInstance().getRoomType();
        // If the reply's ccid already equals the stored room type, the address counts as current
        // and the stream handling, URL rebuild and code-0 event are all skipped. The title is
        // handled in both cases.
        boolean isCorrectVideoAddr = getInstance().checkAnchorCid(anchorCCId, data);
        if (!isCorrectVideoAddr) {
            handleVideo(data.mJsonData, true);
            // The URL is rebuilt after handleVideo because handleVideo may have stored a new room
            // type from the reply's ccid, and that room type forms the URL's last segment.
            updateVideoUrl();
            EventBus.getDefault().post(new VideoEvent(0, data));
        }
        handleVideoTitle(data);
    }

    private void handleGameVideoStatus(JsonData data) {
        // A status broadcast always passes isChange as true and then posts code 300 with the raw
        // reply.
        handleVideo(data.mJsonData, true);
        handleVideoTitle(data);
        EventBus.getDefault().post(new VideoEvent(300, data));
    }

    private void handleVideo(JSONObject data, boolean isChange) {
        // cmd starts at -2, and the closing block posts -2 when no branch has chosen another code.
        // With isChange true, the result field is ignored. Status 0 with a non-empty mobileurl
        // posts code 2 carrying the URL, and status 1 posts code 1.
        int cmd = -2;
        Log.info("TAG_ROOM_VIDEO", "RoomVideoController _handleVideo: " + data + ", isChange:" + isChange, true);
        int result = data.optInt("result", 0);
        if (result == 0 || isChange) {
            int status = data.optInt("status", -1);
            Log.debug("TAG_ROOM_VIDEO", "RoomVideoController _handleVideo status: " + status, false);
            if (status == 0) {
                String ccid = data.optString("ccid");
                // The room type is stored from ccid whenever status is 0, even when mobileurl
                // turns out to be empty.
                SDKConfig.getInstance().setRoomType(StringUtil.safeParseInt(ccid));
                String url = data.optString("mobileurl");
                if (StringUtil.isValidString(url)) {
                    cmd = 2;
                    EventBus.getDefault().post(new VideoEvent(cmd, url));
                }
            } else if (status == 1) {
                cmd = 1;
                EventBus.getDefault().post(new VideoEvent(cmd));
            }
        }

        if (cmd == 1
                || cmd == -2) {
            EventBus.getDefault().post(new VideoEvent(cmd));
        }
    }

    private void handleVideoTitle(JsonData data) {
        // optString returns "" when the key is missing, so videoTitle becomes empty and no event
        // is posted. Title events use code 100.
        videoTitle = data.mJsonData.optString("videotitle");
        if (StringUtil.isValidString(videoTitle)) {
            EventBus.getDefault().post(new VideoEvent(100, videoTitle));
        }
    }

    private void handleGameTypeChange(JsonData jsonData) {
        if (jsonData == null) {
            return;
        }
        try {
            // optInt without a fallback gives 0 when "result" is missing, so a reply without that
            // key passes this check.
            int result = jsonData.mJsonData.optInt("result");
            if (result == 0) {
                JSONObject data = jsonData.mJsonData.optJSONObject("data");
                if (data != null) {
                    String source = data.optString("source");
                    String reason = data.optString("reason");
                    int live_gametype = data.optInt("live_gametype");
                    int subCid = SDKConfig.getInstance().getSubCid();
                    int cid = data.optInt("cid");
                    // consumeGameType is updated on every successful message, whatever its
                    // channel. liveGameType changes only when the message's cid matches the
                    // current subCid and the value differs. For example, live type 5 arriving
                    // twice posts one GameTypeEvent.
                    consumeGameType = data.optInt("consume_gametype");
                    Log.info("TAG_ROOM_VIDEO", String.format(Locale.getDefault(),
                            "_handleGameTypeChange(), source = %s, reason = %s, live_gametype = %d, consume_gametype = %d",
                            source, reason, live_gametype, consumeGameType));
                    if (liveGameType != live_gametype && subCid == cid) {
                        liveGameType = live_gametype;
                        EventBus.getDefault().post(new GameTypeEvent(liveGameType));
                        Log.info("TAG_ROOM_VIDEO", "_handleGameTypeChange(), mLiveGameType change");
                    }
                }
            }
        } catch (Exception e) {
            Log.info("TAG_ROOM_VIDEO", "_handleGameTypeChange() exception", e, true);
        }
    }

    private void handleGameTypeFromEnterRoom(JsonData jsonData) {
        if (jsonData == null) {
            return;
        }
        try {
            int result = jsonData.mJsonData.optInt("result");
            if (result == 0) {
                // Here the channel id is read from the top level of the message, not from a nested
                // "data" object.
                JSONObject props = jsonData.mJsonData.optJSONObject("props");
                int subCid = SDKConfig.getInstance().getSubCid();
                int cid = jsonData.mJsonData.optInt("cid");
                if (props != null) {
                    // room property "20008" carries the game types as a JSON string
                    String propValueString = props.optString("20008");
                    if (!TextUtils.isEmpty(propValueString)) {
                        Log.info("TAG_ROOM_VIDEO", String.format(Locale.getDefault(),
                                "_handleGameTypeFromEnterRoom() currentChannelId = %d, channelId = %d",
                                subCid, cid));
                        JSONObject jsonObject = StringUtil.parseJsonObject(propValueString);
                        // The types are applied only when the property string parses to an object
                        // and the message belongs to the current sub-channel.
                        if (jsonObject != null && subCid == cid) {
                            Log.info("TAG_ROOM_VIDEO", "_handleGameTypeFromEnterRoom() 20008 = " + jsonObject.toString());
                            // Both keys must be present and non-null. Unlike the type-change
                            // broadcast, this path posts a GameTypeEvent even when the live type
                            // is unchanged.
                            if (!jsonObject.isNull("consume_gametype") && !jsonObject.isNull("live_gametype")) {
                                liveGameType = jsonObject.optInt("live_gametype");
                                consumeGameType = jsonObject.optInt("consume_gametype");
                                Log.debug("TAG_ROOM_VIDEO", "_handleGameTypeFromEnterRoom() mLiveGameType = " + liveGameType);
                                Log.debug("TAG_ROOM_VIDEO", "_handleGameTypeFromEnterRoom() mConsumeGameType = " + consumeGameType);
                                EventBus.getDefault().post(new GameTypeEvent(liveGameType));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.info("TAG_ROOM_VIDEO", "_handleGameTypeFromEnterRoom() exception ", e, true);
        }

    }
}
