/*
 * Builds JSON payloads for channel operations and sends each through the inherited NetManager
 * under a fixed command id with the caller's RpcId, then turns the matching replies into calls on
 * handler objects. Every outgoing method catches any exception raised while building or sending
 * and only logs it, so a failure at that stage produces no callback from this class. Replies come
 * in through handleResponse, which dispatches on the command id. Several ids share one parser, and
 * some parsers choose the callback by the runtime type of the handler object passed with the
 * reply. Each parser reads the payload only when the error code is zero; otherwise it hands null
 * or default values to the handler together with the server's error code and message.
 */
package com.netease.ntunisdk.ingamechat.biz;

import android.text.TextUtils;

import com.netease.ntunisdk.ingamechat.handlers.ChannelCreateHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelInfoHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelLeaveHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelListHandler;
import com.netease.ntunisdk.ingamechat.handlers.EnterChannelHandler;
import com.netease.ntunisdk.ingamechat.handlers.FetchUnReadChannelHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetMemberHandler;
import com.netease.ntunisdk.ingamechat.handlers.KickMemberHandler;
import com.netease.ntunisdk.ingamechat.handlers.MessageListQueryHandler;
import com.netease.ntunisdk.ingamechat.handlers.UpdateChannelInfoHandler;
import com.netease.ntunisdk.ingamechat.handlers.UpdateChannelNameHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.ChannelInfo;
import com.netease.ntunisdk.ingamechat.models.ChannelMessage;
import com.netease.ntunisdk.ingamechat.models.ChannelSummary;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.RpcId;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;
import com.netease.ntunisdk.ingamechat.tools.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelBiz extends BaseBiz {
    /**
     * Shared by createChannel, enterChannel and ensureChannel, so their replies can only be told
     * apart by the type of handler object that comes back with them.
     */
    private static final int CMD_ENSURECHANNEL = 49;
    /**
     * Its reply is parsed by the same method as CMD_ENSURECHANNEL, so private-channel creation
     * reports the same created flag and channel info.
     */
    private static final int CMD_CREATEPRIVATECHANNEL = 59;
    private static final int CMD_FETCHUNREADCHANNEL = 139;
    /**
     * Sent by getChannelInfo, but its reply parser serves member, channel-info and message-list
     * handlers alike, selecting by handler type.
     */
    private static final int CMD_GETCHANNELINFO = 61;
    private static final int CMD_RENAMECHANNEL = 159;
    private static final int CMD_LEAVECHANNEL = 143;
    private static final int CMD_UPDATECHANNELINFO = 161;
    private static final int CMD_KICKMEMBER = 115;
    private static final int CMD_GETCHANNELLIST = 53;

    private static final String TAG = "channel";

    /**
     * Keeps no state of its own beyond the NetManager held by the base class.
     */
    public ChannelBiz(NetManager net) {
        super(net);
    }

    /**
     * Sends targets, the p2p flag, the name and the extra map as JSON under CMD_ENSURECHANNEL. The
     * outcome is not returned here; it reaches a handler later through handleResponse.
     */
    public void createChannel(List<String> targets, boolean p2p, String channelName, Map<String, String> extra, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("targets", JsonUtil.listToJSONArray(targets));
            data.put("p2p", p2p);
            data.put("channelName", channelName);
            data.put("extra", JsonUtil.mapToJson(extra));

            L.d(TAG, "[createChannel] send :\n" + data.toString());

            mNetManager.request(CMD_ENSURECHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[createChannel] :: " + e.getMessage());
         }
    }

    /**
     * Uses the same command as createChannel but sends only targets and, optionally, a channel id.
     * For a null or empty channelId the channelInfo key is left out, so the request carries just
     * the targets.
     */
    public void enterChannel(String channelId, List<String> targets, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("targets", JsonUtil.listToJSONArray(targets));
            if (!TextUtils.isEmpty(channelId)) {
                // Wraps the bare id in a ChannelInfo so the server receives it in the same
                // channelInfo shape that replies use.
                ChannelInfo info = new ChannelInfo();
                info.setChannelId(channelId);
                data.put("channelInfo", info.getJsonObject());
            }

            L.d(TAG, "[enterChannel] send :\n" + data.toString());

            mNetManager.request(CMD_ENSURECHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[ensureChannel] :: " + e.getMessage());
         }
    }

    /**
     * Like enterChannel, but it sends the extra map instead of targets. A channelInfo holding only
     * the id is added just when channelId is non-empty.
     */
    public void ensureChannel(String channelId, Map<String, String> extra, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("extra", JsonUtil.mapToJson(extra));
            if (!TextUtils.isEmpty(channelId)) {
                ChannelInfo info = new ChannelInfo();
                info.setChannelId(channelId);
                data.put("channelInfo", info.getJsonObject());
            }

            L.d(TAG, "[ensureChannel] send :\n" + data.toString());

            mNetManager.request(CMD_ENSURECHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[ensureChannel] :: " + e.getMessage());

        }
    }

    /**
     * Sends aid and targets under CMD_CREATEPRIVATECHANNEL; the reply is routed through
     * ensureChannelResponse, like an ensure-channel reply.
     */
    public void createPrivateChannel(String aid, List<String> targets, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("aid", aid);
            data.put("targets", JsonUtil.listToJSONArray(targets));

            L.d(TAG, "[createChannel] send :\n" + data.toString());

            mNetManager.request(CMD_CREATEPRIVATECHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[createPrivateChannel] :: " + e.getMessage());
        }
    }

    /**
     * Only error code and message come back for this command, through renameChannelResponse.
     */
    public void renameChannel(String channelId, String channelName, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("channelName", channelName);
            data.put("channelId", channelId);

            L.d(TAG, "[renameChannel] send :\n" + data.toString());

            mNetManager.request(CMD_RENAMECHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[renameChannel] :: " + e.getMessage());
        }
    }

    /**
     * cursor and limit page through the list. The reply's nextCursor is handed to the handler as
     * next, for use as the cursor of a later call.
     */
    public void getChannelList(int cursor, int limit, String aid, RpcId mRpcId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aid", aid);
            jsonObject.put("cursor", cursor);
            jsonObject.put("limit", limit);

            L.d(TAG, "[getChannel] send :\n" + jsonObject.toString());

            mNetManager.request(CMD_GETCHANNELLIST, jsonObject, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[getChannelList] :: " + e.getMessage());
        }
    }

    /**
     * lastFetchTs goes out as ts. On success the handler receives a fetchId and a new ts read from
     * the reply.
     */
    public void fetchUnreadChannel(long lastFetchTs, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("ts", lastFetchTs);

            L.d(TAG, "[fetchUnreadChannel] send :\n" + data.toString());

            mNetManager.request(CMD_FETCHUNREADCHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[fetchUnreadChannel] :: " + e.getMessage());

        }
    }

    /**
     * beforeTime is sent unchanged alongside channelId and aid. The reply is parsed by
     * getChannelInfoResponse according to the type of handler object delivered with it.
     */
    public void getChannelInfo(String aid, String channelId, long beforeTime, RpcId mRpcId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", channelId);
            jsonObject.put("aid", aid);
            jsonObject.put("beforeTime", beforeTime);

            L.d(TAG, "[getChannelInfo] send :\n" + jsonObject.toString());

            mNetManager.request(CMD_GETCHANNELINFO, jsonObject, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[getChannelInfo] :: " + e.getMessage());
        }
    }

    /**
     * The reply carries only error code and message, forwarded by leaveChannelResponse.
     */
    public void leaveChannel(String channelId, String aid, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("aid", aid);
            data.put("channelId", channelId);

            L.d(TAG, "[leaveChannel] send :\n" + data.toString());

            mNetManager.request(CMD_LEAVECHANNEL, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[leaveChannel] :: " + e.getMessage());

        }
    }

    /**
     * The config map is sent under the key channelConfig. On success the reply's updated
     * channelInfo is parsed and passed to the handler.
     */
    public void updateChannelInfo(String channelId, Map<String, String> config, String pushStatus, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("channelConfig", JsonUtil.mapToJson(config));
            data.put("pushStatus", pushStatus);
            data.put("channelId", channelId);

            L.d(TAG, "[updateChannelInfo] send :\n" + data.toString());

            mNetManager.request(CMD_UPDATECHANNELINFO, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[updateChannelInfo] :: " + e.getMessage());
        }
    }

    /**
     * The users list goes out under the key targets, the same key used for the member lists of the
     * create and enter requests.
     */
    public void kickMember(String channelId, List<String> users, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("targets", JsonUtil.listToJSONArray(users));
            data.put("channelId", channelId);

            L.d(TAG, "[kickMember] send :\n" + data.toString());
            mNetManager.request(CMD_KICKMEMBER, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[kickMember] :: " + e.getMessage());

        }
    }


    /**
     * Serves three handler types for one command. GetMemberHandler gets only the member map from
     * summary; ChannelInfoHandler gets the channel's own info, the counterpart info and the
     * summary; MessageListQueryHandler gets parsed messages. An object of any other type gets no
     * callback at all.
     */
    private void getChannelInfoResponse(Response rsp, Object obj) {
        int errorCode = rsp.getErrorcode();
        JSONObject jsonObject = rsp.getPayloadJson();

        if (obj instanceof GetMemberHandler) {
            GetMemberHandler handler = (GetMemberHandler) obj;

            // Stays null on error or when summary is missing or unparseable, so the handler must
            // accept a null map.
            Map<String, Boolean> members = null;

            if (errorCode == 0) {
                ChannelSummary summary = ChannelSummary.getChannelSummary(jsonObject.optJSONObject("summary"));
                if (summary != null) {
                    members = summary.getMembers();
                }
            }

            handler.onResult(members, errorCode, rsp.getErrormsg());

        } else if (obj instanceof ChannelInfoHandler) {
            ChannelInfoHandler handler = (ChannelInfoHandler) obj;

            ChannelInfo channelInfo = null;
            ChannelInfo cpartChannelInfo = null;
            ChannelSummary summary = null;

            L.d(TAG, "[getChannelInfo] recv :\n" + jsonObject.toString());

            if (errorCode == 0) {
                channelInfo = ChannelInfo.getChannelInfo(jsonObject.optJSONObject("channelInfo"));
                // counterPartChannelInfo may be absent in the payload, in which case the parsed
                // value is whatever ChannelInfo.getChannelInfo returns for null.
                cpartChannelInfo = ChannelInfo.getChannelInfo(jsonObject.optJSONObject("counterPartChannelInfo"));
                summary = ChannelSummary.getChannelSummary(jsonObject.optJSONObject("summary"));
            }

            handler.onResult(channelInfo, cpartChannelInfo, summary, errorCode, rsp.getErrormsg());
        } else if (obj instanceof  MessageListQueryHandler) {
            MessageListQueryHandler handler = (MessageListQueryHandler) obj;

            // Starts as an empty list, unlike the other branches, so on error the handler gets an
            // empty list rather than null.
            List<ChannelMessage> messages = new ArrayList<>();
            if (errorCode == 0) {
                L.d(TAG, "[getChannelMessageList] recv :\n" + jsonObject.toString());

                JSONArray array = jsonObject.optJSONArray("messages");
                if (array != null) {
                    for (int i = 0 ; i < array.length() ; i++) {
                        // Entries that do not parse are dropped. For example, an array of five
                        // with one bad entry yields four messages.
                        ChannelMessage msg = ChannelMessage.getChannelMessage(array.optJSONObject(i));

                        if (msg != null) {
                            messages.add(msg);
                        }
                    }
                }
            }

            handler.onResult(messages, errorCode, rsp.getErrormsg());
        }
    }

    /**
     * Casts without a type check, so any other handler type for this command fails with a
     * ClassCastException. On error, fetchId stays empty and ts stays 0. On success, optString and
     * optLong also fall back to empty and 0 when a key is missing.
     */
    private void fetchUnReadChannelResponse(Response rsp, Object obj) {
        FetchUnReadChannelHandler handler = (FetchUnReadChannelHandler) obj;

        int errorCode = rsp.getErrorcode();
        String fetchId = "";
        long ts = 0;
        if (errorCode == 0) {
            JSONObject jsonObject = rsp.getPayloadJson();

            L.d(TAG, "[fetchUnReadChannel] recv :\n" + jsonObject.toString());

            fetchId = jsonObject.optString("fetchId");
            ts = jsonObject.optLong("ts");
        }

        handler.onResult(fetchId, ts, errorCode, rsp.getErrormsg());
    }

    /**
     * Shared by CMD_ENSURECHANNEL and CMD_CREATEPRIVATECHANNEL. created defaults to false on error
     * and when the key is absent, and channelInfo stays null on error.
     */
    private void ensureChannelResponse(Response rsp, Object mObj) {
        int errorCode = rsp.getErrorcode();
        ChannelInfo channelInfo = null;
        boolean created = false;
        if (errorCode == 0) {
            JSONObject data = rsp.getPayloadJson();
            // The receive log is written only for a handler that is a ChannelCreateHandler but not
            // an EnterChannelHandler, so enter replies are not logged here.
            if (!(mObj instanceof EnterChannelHandler) && mObj instanceof ChannelCreateHandler) {
                L.d(TAG, "[createChannel] recv :\n" + data.toString());
            }
            created = data.optBoolean("created");
            channelInfo = ChannelInfo.getChannelInfo(data.optJSONObject("channelInfo"));
        }

        // EnterChannelHandler is tested first, so an object implementing both it and
        // ChannelCreateHandler is treated as an enter. UpdateChannelInfoHandler gets the info
        // without the created flag, and any other type gets no callback.
        if (mObj instanceof EnterChannelHandler) {
            ((EnterChannelHandler) mObj).onResult(channelInfo, errorCode, rsp.getErrormsg(), created);
        } else if (mObj instanceof ChannelCreateHandler) {
            ((ChannelCreateHandler) mObj).onResult(channelInfo, errorCode, rsp.getErrormsg(), created);
        } else if (mObj instanceof UpdateChannelInfoHandler) {
            ((UpdateChannelInfoHandler) mObj).onResult(channelInfo, errorCode, rsp.getErrormsg());
        }
    }

    /**
     * Ignores the payload entirely and unconditionally casts the handler object.
     */
    private void renameChannelResponse(Response rsp, Object obj) {
        UpdateChannelNameHandler handler = (UpdateChannelNameHandler) obj;
        handler.onResult(rsp.getErrorcode(), rsp.getErrormsg());
    }

    private void leaveChannelResponse(Response rsp, Object obj) {
        ChannelLeaveHandler handler = (ChannelLeaveHandler) obj;
        handler.onResult(rsp.getErrorcode(), rsp.getErrormsg());
    }

    /**
     * Used for CMD_UPDATECHANNELINFO. Unlike the UpdateChannelInfoHandler branch in
     * ensureChannelResponse, this path always casts and always calls back, with null channel info
     * on error.
     */
    private void updateChannelInfoResponse(Response rsp, Object obj) {
        UpdateChannelInfoHandler handler = (UpdateChannelInfoHandler) obj;

        int errorCode = rsp.getErrorcode();
        ChannelInfo channelInfo = null;

        if (errorCode == 0) {
            JSONObject data = rsp.getPayloadJson();
            channelInfo = ChannelInfo.getChannelInfo(data.optJSONObject("channelInfo"));
        }

        handler.onResult(channelInfo, errorCode, rsp.getErrormsg());
    }

    private void kickMemberResponse(Response rsp, Object obj) {
        KickMemberHandler handler = (KickMemberHandler) obj;
        handler.onResult(rsp.getErrorcode(), rsp.getErrormsg());
    }

    /**
     * count and next come from count and nextCursor, defaulting to 0 on error or when missing. The
     * channel list stays null, not empty, on error or when the channelInfo array is missing or
     * empty.
     */
    private void getChannelListResponse(Response rsp, Object obj) {
        ChannelListHandler handler = (ChannelListHandler) obj;
        int errorCode = rsp.getErrorcode();
        int next = 0;
        int count = 0;
        List<ChannelInfo> mChannels = null;
        if (errorCode == 0) {
            JSONObject jsonObject = rsp.getPayloadJson();
            L.d(TAG, "[getChannel] recv :\n" + jsonObject.toString());
            count = jsonObject.optInt("count");
            next = jsonObject.optInt("nextCursor");
            JSONArray jsonArray = jsonObject.optJSONArray("channelInfo");
            // A missing array counts as zero entries, which keeps mChannels null and avoids
            // indexing a null array.
            int channelCount = jsonArray == null ? 0 : jsonArray.length();
            if (channelCount > 0) {
                mChannels = new ArrayList<>(channelCount);
                for (int i = 0; i < channelCount; ++i) {
                    // Unparseable entries are skipped, so the list can be shorter than the array.
                    // For example, three entries with one bad yields two, while count still holds
                    // the server's value.
                    ChannelInfo channelInfo = ChannelInfo.getChannelInfo(jsonArray.optJSONObject(i));
                    if (channelInfo != null) {
                        mChannels.add(channelInfo);
                    }
                }
            }
        }
        handler.onResult(count, next, mChannels, errorCode, rsp.getErrormsg());
    }


    /**
     * Routes each reply by the command id it was sent with. CMD_ENSURECHANNEL and
     * CMD_CREATEPRIVATECHANNEL share one parser, and unknown ids fall to default and are ignored.
     */
    @Override
    public void handleResponse(int requestid, Response rsp, Object obj) {
        switch (requestid) {
            case CMD_ENSURECHANNEL:
                ensureChannelResponse(rsp, obj);
                break;
            case CMD_CREATEPRIVATECHANNEL:
                ensureChannelResponse(rsp, obj);
                break;
            case CMD_GETCHANNELINFO:
                getChannelInfoResponse(rsp, obj);
                break;
            case CMD_RENAMECHANNEL:
                renameChannelResponse(rsp, obj);
                break;
            case CMD_GETCHANNELLIST:
                getChannelListResponse(rsp, obj);
                break;
            case CMD_FETCHUNREADCHANNEL:
                fetchUnReadChannelResponse(rsp, obj);
                break;
            case CMD_LEAVECHANNEL:
                leaveChannelResponse(rsp, obj);
                break;
            case CMD_UPDATECHANNELINFO:
                updateChannelInfoResponse(rsp, obj);
                break;
            case CMD_KICKMEMBER:
                kickMemberResponse(rsp, obj);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts exactly the nine command ids that handleResponse switches on, so both must be
     * updated together when a command is added.
     */
    @Override
    public boolean canHandle(int requestid) {
        return requestid == CMD_ENSURECHANNEL ||
                requestid == CMD_CREATEPRIVATECHANNEL ||
                requestid == CMD_RENAMECHANNEL ||
                requestid == CMD_FETCHUNREADCHANNEL ||
                requestid == CMD_GETCHANNELINFO ||
                requestid == CMD_LEAVECHANNEL ||
                requestid == CMD_UPDATECHANNELINFO ||
                requestid == CMD_KICKMEMBER ||
                requestid == CMD_GETCHANNELLIST;
    }


}
