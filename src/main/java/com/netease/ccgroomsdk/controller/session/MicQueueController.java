/*
 * Tracks the current channel's speaker queue and voice mode from TCP replies and broadcasts.
 * fetchSpeakerList and fetchChannelVoiceMode send requests, and onAttached subscribes to the
 * queue-refresh and mode-change broadcasts. One shared responseHandler routes every reply by cmd
 * and subcmd after dropping null payloads and non-zero results. Queue messages for another room or
 * channel are ignored. Accepted ones replace the speakers list and post MicEvent(1), and a
 * mic_card field updates micCardUid and posts MicEvent(2). The first speaker's uid also sets
 * FansController's loaded flag from the local care list.
 */
package com.netease.ccgroomsdk.controller.session;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.mic.model.MicEvent;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.fans.util.FansDbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理直播间主播队列、麦上用户
 */
public class MicQueueController extends BaseRoomController {

    private static MicQueueController instance;
    /**
     * 开麦控制，点开开麦/闭麦
     */
    public String micCardUid = null;
    /**
     * The list is replaced as a whole by setSpeakers. Index 0 is what getFirstSpeaker and
     * getFirstSpeakerUid return.
     */
    private final List<SpeakerModel> speakers = new ArrayList<>();

    /**
     * Defaults to 3 until a mode reply or broadcast arrives. applyModeMap keeps the current value
     * when the subchannel key is missing.
     */
    public int channelVoiceMode = 3;
    // TCPResponseHandler要集中处理tcp消息
    private final TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String to, short cmd, short subcmd, JsonData obj) {
            // A null payload, or a result other than 0 (a missing result counts as -1), stops
            // dispatch, so a failed reply never clears the speaker list.
            if (obj == null || obj.mJsonData == null) {
                Log.e("TAG_MIC_QUEUE", "TcpResponseHandler > data is null", true);
                return;
            }
            int result = obj.mJsonData.optInt("result", -1);
            if (result != 0) {
                Log.e("TAG_MIC_QUEUE", String.format(Locale.getDefault(), "TcpResponseHandler > result: %d", result), true);
                return;
            }
            switch (cmd) {
                case 517:
                    switch (subcmd) {
                        case 9: // 获取频道实时语音状态
                            applyModeMap(obj);
                            break;
                        case 17: // 获取麦序列表
                            onMicListFetched(obj);
                            break;
                        case -16380: // 语音上麦模式变化处理
                            onChannelModeUpdate(obj);
                            break;
                    }
                    break;
                case 6144:
                    if (subcmd == 7) { // 麦序列表刷新
                        onMicListRefresh(obj);
                    }
                    break;
            }

        }
    };

    public static MicQueueController getInstance() {
        if (instance == null) {
            synchronized (MicQueueController.class) {
                if (instance == null) {
                    instance = new MicQueueController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAttached() {
        // The broadcast subscriptions share the request handler. onReleased cancels them by these
        // tag strings, so the tags must match in both places.
        TcpHelper.getInstance().recvBroadcast("TAG_REFRESH_MIC_LIST_BC",
                (short) 6144,
                (short) 7, true,
                responseHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_UPDATE_CHANNEL_MODE_BC",
                (short) 517,
                (short) -16380, true,
                responseHandler);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        TcpHelper.getInstance().cancel("TAG_REFRESH_MIC_LIST_BC");
        TcpHelper.getInstance().cancel("TAG_UPDATE_CHANNEL_MODE_BC");
    }

    /**
     * call from {@link #releaseInstance()}
     */
    @Override
    protected void release() {
        super.release();
        // The list is cleared without posting MicEvent, unlike setSpeakers.
        speakers.clear();
        micCardUid = null;
    }

    /**
     * release runs before the reference is dropped, so the next getInstance builds a controller
     * with an empty queue and voice mode 3.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * 当前频道语音状态
     */
    private void applyModeMap(JsonData obj) {
        JSONObject modeMap = obj.mJsonData.optJSONObject("modeMap");
        if (modeMap != null) {
            // modeMap is keyed by subchannel id as a string. For example, {"modeMap":{"4001":2}}
            // with current subCid 4001 sets the mode to 2, while a map without that key leaves
            // channelVoiceMode unchanged.
            channelVoiceMode = modeMap.optInt(String.valueOf(SDKConfig.getInstance().getSubCid()), channelVoiceMode);
        }
    }

    /**
     * 处理语音状态变化
     */
    private void onChannelModeUpdate(JsonData obj) {
        // Only a change for the subchannel in SDKConfig applies, and a missing cid or mode reads
        // as 0. The queue is then emptied, which still posts MicEvent(1).
        int subCid = obj.mJsonData.optInt("cid");
        if (subCid == SDKConfig.getInstance().getSubCid()) {
            channelVoiceMode = obj.mJsonData.optInt("mode");
            setSpeakers(new ArrayList<>());
        }
    }

    /**
     * 刷新麦序列表
     */
    private void onMicListRefresh(JsonData obj) {
        int roomId = obj.mJsonData.optInt("room_id");
        int subCid = obj.mJsonData.optInt("subcid");
        // room_id is compared with SDKConfig's top channel id and subcid with its sub channel id.
        // Either mismatch drops the message, for example a refresh for another channel in the same
        // room.
        if (SDKConfig.getInstance().getTopCid() != roomId|| SDKConfig.getInstance().getSubCid() != subCid) {
            return;
        }
        Log.info("TAG_MIC_QUEUE", String
                .format("麦序列表刷新广播: %s",
                        obj.mJsonData), false);
        onSpeakerListChanged(obj.mJsonData);
        setSpeakers(parseSpeakerList(obj));
    }

    /**
     * 获取麦序列表
     */
    private void onMicListFetched(JsonData obj) {
        int roomId = obj.mJsonData.optInt("room_id");
        int subCid = obj.mJsonData.optInt("subcid");
        // This is the same filter as the refresh broadcast, since both messages go through
        // parseSpeakerList.
        if (SDKConfig.getInstance().getTopCid() != roomId|| SDKConfig.getInstance().getSubCid() != subCid) {
            return;
        }
        Log.info("TAG_MIC_QUEUE", String
                .format("获取麦序列表: %s",
                        obj.mJsonData), false);
        onSpeakerListChanged(obj.mJsonData);
        setSpeakers(parseSpeakerList(obj));
    }

    /**
     * 获取麦序列表，包含麦序详细信息
     */
    public void fetchSpeakerList(int roomId, int channelId) {
        JsonData obj = new JsonData();
        try {
            obj.mJsonData.put("roomId", roomId);
            obj.mJsonData.put("cid", channelId);
            // The reply comes back through responseHandler as 517/17 and is handled by
            // onMicListFetched. A JSON failure while building the request skips the send.
            TcpHelper.getInstance().send("TAG_FETCH_SPEAKER_LIST", (short) 517,
                    (short) 17, obj, true, responseHandler);
        } catch (JSONException e) {
            com.netease.cc.common.log.Log.d("TAG_MIC_QUEUE", "fetchSpeakList json error", e, false);
        }
    }

    /**
     * 获取频道语音状态
     */
    public void fetchChannelVoiceMode(int channelId) {
        JsonData obj = new JsonData();
        try {
            // The channel goes in a one-element cidList array. The reply's modeMap is read only
            // for the current SDKConfig subchannel, which need not be channelId.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(channelId);
            obj.mJsonData.put("cidList", jsonArray);
            TcpHelper.getInstance().send("TAG_MIC_QUEUE", (short) 517, (short) 9, obj, true,
                    responseHandler);
        } catch (JSONException e) {
            com.netease.cc.common.log.Log.d("TAG_MIC_QUEUE", "getChannelVoiceMode json error", e, false);
        }
    }

    /**
     * Copies the entries into the owned list, treats null as empty, and always posts MicEvent(1),
     * even when nothing changed.
     */
    private void setSpeakers(List<SpeakerModel> speakerModelList) {
        speakers.clear();
        if (speakerModelList != null) {
            speakers.addAll(speakerModelList);
        }
        EventBus.getDefault().post(new MicEvent(1));
    }

    public int getSpeakerCount() {
        return speakers.size();
    }

    public SpeakerModel getFirstSpeaker() {
        // Returns null when the queue is empty.
        return getSpeakerCount() > 0 ? speakers.get(0) : null;
    }

    /*获取麦序位置第一位用户的uid，没有时返回"0"*/
    public String getFirstSpeakerUid() {
        // Returns "0" both when the queue is empty and when the first uid fails
        // StringUtil.isValidString.
        SpeakerModel speedModel = getFirstSpeaker();
        if (speedModel != null && StringUtil.isValidString(speedModel.uid)) {
            return speedModel.uid;
        } else {
            return "0";
        }
    }

    /**
     * 解析麦序列表/麦序变化消息
     *
     * @param obj 麦序消息
     * @return 麦序列表数据
     */
    private List<SpeakerModel> parseSpeakerList(JsonData obj) {
        List<SpeakerModel> speakerModelList = new ArrayList<>();
        // loaded is reset to false first, so it stays false when the mic array is missing or
        // empty.
        FansController.getInstance().loaded = false;
        com.netease.cc.common.log.Log.info("TAG_CARE", "getSpeakList...hasCare:" + "false", true);


        JSONArray speakerJsonArray = obj.mJsonData.optJSONArray("mic");
        //开麦控制，点开开麦/闭麦
        String micCard = obj.mJsonData.optString("mic_card");
        Log.info("TAG_MIC_QUEUE", "getSpeakList micCard:" + micCard, false);
        if (StringUtil.isValidString(micCard)) {
            JSONArray micCardJSONArry = StringUtil.parseJsonArray(micCard);
            if (micCardJSONArry != null && micCardJSONArry.length() > 0) {
                JSONArray jsonArray = micCardJSONArry.optJSONArray(0);
                if (jsonArray != null && jsonArray.length() > 0) {
                    micCardUid = jsonArray.optString(0);
                    //开麦控制，点开开麦/闭麦
                    EventBus.getDefault().post(new MicEvent(2));
                }
            }
        }

        if (speakerJsonArray != null && speakerJsonArray.length() > 0) {
            // The care list is read once per message, and only when there is at least one speaker.
            ArrayList<Integer> careList = FansDbUtil.getCareList();
            for (int i = 0; i < speakerJsonArray.length(); i++) {
                // A SpeakerModel is added for every array slot; a slot that is not a JSON object
                // passes null to parseFromJson.
                JSONObject speakerJson = speakerJsonArray.optJSONObject(i);
                SpeakerModel speakerModel = new SpeakerModel();
                speakerModel.parseFromJson(speakerJson);
                speakerModelList.add(speakerModel);
                if (i == 0) {
                    // Only the first speaker sets loaded. It becomes true when the user is logged
                    // in and that speaker's uid, parsed by safeParseInt, is on the care list.
                    FansController.getInstance().loaded = UserInfoHelper.isLoggedIn() && careList.contains(StringUtil.safeParseInt(speakerModel.uid));
                    com.netease.cc.common.log.Log.info("TAG_CARE", "getSpeakList2...hasCare:" + FansController.getInstance().loaded, true);
                }
            }
        }

        return speakerModelList;
    }

    /**
     * 麦序列表状态，当前不做处理
     */
    public void onSpeakerListChanged(JSONObject micSpeaker) {
    }

}
