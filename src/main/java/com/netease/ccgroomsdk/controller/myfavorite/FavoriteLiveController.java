/*
 * Singleton that builds the favorites live list from two sources: a paged list of followed anchors
 * fetched over TCP (service 6144, command 65), and a list of lives of the current first-mic
 * anchor's game type fetched over HTTP. Both halves live in one MyFavoriteLiveList, and its
 * favorite and classify status codes (0 not started, 1 loading, 2 has data, 3 empty, -1 failed)
 * decide whether the similar-list fetch runs and when the callback fires. EventBus events for
 * login, first mic and follow changes start refetches on a background thread. Results and error
 * messages go to the single registered callback. release tears everything down and clears the
 * instance.
 */
package com.netease.ccgroomsdk.controller.myfavorite;

import androidx.annotation.NonNull;

import com.netease.cc.common.action.ValueCallback2;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.cc.common.okhttp.request.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.ListUtils;
import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.fans.event.CareOpEvent;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;
import com.netease.ccgroomsdk.controller.myfavorite.model.LiveItemModel;
import com.netease.ccgroomsdk.controller.myfavorite.model.MyFavoriteLiveList;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 我关注中的直播列表控制器：刷新我关注的人的直播列表和和上麦用户的相似直播列表。
 */
public class FavoriteLiveController
{
    /**
     * TAG is only for logging.
     */
    private static final String TAG = "TAG_MY_FAVORITE";
    /**
     * Groups this controller's TCP sends, so cancel(SERVICE_TAG) drops any pending one.
     */
    private static final String SERVICE_TAG = "TAG_MY_FAVORITE";

    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance builds a fresh
     * controller.
     */
    private static FavoriteLiveController instance;

    /**
     * Single receiver for results and errors; while it is null (before setCallback or after
     * release), results and messages are dropped.
     */
    private ValueCallback2<MyFavoriteLiveList> callback;
    /**
     * Pending similar-list HTTP call, kept so that a newer fetch or release can cancel it.
     */
    private RequestCall classifyRequest;

    /**
     * ccId of the last first-mic speaker seen; "0" means none yet, and the similar-list fetch is
     * skipped while it holds that value.
     */
    private String anchorCcId = "0";
    /**
     * Page of the followed list last requested; the reply handler reads it to decide whether to
     * clear the list and whether more pages remain.
     */
    private int page = 1;

    /**
     * One handler serves every follow-list send; it reads the current page and list fields at
     * reply time.
     */
    private TcpResponseHandler careResponseHandler = new TcpResponseHandler()
    {
        @Override
        public void onResponse(String tag, short sid, short cid, JsonData jsonData)
        {
            // Only replies for service 6144, command 65 are handled; anything else reaching this
            // handler is ignored.
            if (sid == 6144
                    && cid == 65)
            {
                Log.debug(TAG, "fetchCareLiveList() response = " + jsonData.toString());
                handleCareLiveResponse(jsonData);
                // Unless a similar-list request is already loading (status 1), one is tried;
                // fetchClassifyLiveList2 itself skips it when the followed list has data.
                if (careLiveList.getClassifyStatus() != 1)
                {
                    fetchClassifyLiveList2();
                }
            }
        }

        @Override
        public void onTimeout(String tag, short sid, short cid)
        {
            // The base timeout handling runs for every command; list state changes only for
            // 6144/65.
            super.onTimeout(tag, sid, cid);
            if (sid == 6144
                    && cid == 65)
            {
                Log.debug(TAG, "fetchCareLiveList() timeout");
                // A timeout marks the followed side as failed (-1) and reports a message without
                // dispatching the list.
                careLiveList.setFavoriteStatus((short) -1);
                notifyError("查询关注的人的直播列表超时！");
            }
        }
    };

    // 我关注的直播列表
    private MyFavoriteLiveList careLiveList = new MyFavoriteLiveList();

    private FavoriteLiveController()
    {
        // Registering in the constructor means the first getInstance call starts listening for
        // login, mic and follow events.
        EventBusUtil.register(this);
    }

    public static FavoriteLiveController getInstance()
    {
        if (instance == null)
        {
            synchronized (FavoriteLiveController.class)
            {
                // Checked again inside the class lock, so a thread that waited on the lock reuses
                // the instance the first thread built.
                if (instance == null)
                {
                    instance = new FavoriteLiveController();
                }
            }
        }

        return instance;
    }

    /**
     * 注册回调
     */
    public void setCallback(@NonNull ValueCallback2<MyFavoriteLiveList> callback)
    {
        this.callback = callback;
    }

    /**
     * 刷新第一页或加载下一页关注列表
     */
    public void refresh(boolean refresh)
    {
        if (refresh)
        {
            // A refresh restarts at page 1 with 10 items per page.
            page = 1;
            fetchCareLiveList2(page, 10);
        }
        else
        {
            // Loading more advances the page before the request, e.g. page 2 becomes 3; the
            // increment happens even if the fetch then skips because no one is logged in.
            page = page + 1;
            fetchCareLiveList2(page, 10);
        }

    }

    /**
     * 释放
     */
    public void release()
    {
        // After this, every field the reply paths use is null and EventBus delivery stops; callers
        // must go through getInstance again to get a working controller.
        if (classifyRequest != null)
        {
            classifyRequest.cancel();
            classifyRequest = null;
        }
        callback = null;
        careResponseHandler = null;
        careLiveList = null;
        TcpHelper.getInstance().cancel(SERVICE_TAG);
        EventBusUtil.unregister(this);
        instance = null;
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginEvent event)
    {
        // Any login success restarts the followed list at page 1; every other type, including
        // DEFAULT, takes the clearing branch.
        if (event.type == LoginEvent.Type.LOGIN_SUCCESS)
        {
            Log.info(TAG, "login and fetchCareLiveList()");
            page = 1;
            fetchCareLiveList2(page, 10);
        }
        else if (careLiveList != null)
        {
            Log.info(TAG, "login failed or logout and clear care live list");
            // 退出登录或登录失败，则清空关注列表
            careLiveList.clearLiveList(true, true);
            // Then, by classify status: not started or failed (0, -1) refetches the similar list,
            // loading (1) waits for that reply, and finished (2, 3) dispatches at once.
            switch (careLiveList.getClassifyStatus())
            {
                case -1:
                case 0:
                    fetchClassifyLiveList2();
                    break;
                case 1:
                    Log.debug(TAG, "waiting for fetchClassifyLiveList()");
                    break;
                case 2:
                case 3:
                    dispatchResult(careLiveList);
                    break;
            }
        }
    }

    /**
     * 房间第一麦位事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RoomPluginEvent event)
    {
        // Only eventId 1 is handled; the similar list is refetched only when the first speaker's
        // ccId differs from the last one seen, so repeat events for the same speaker send nothing.
        if (event != null
                && event.eventId == 1)
        {
            SpeakerModel speakerModel = MicQueueController.getInstance().getFirstSpeaker();
            if (speakerModel != null && !speakerModel.ccId.equals(anchorCcId))
            {
                Log.info(TAG, "topMic change and fetchClassifyLiveList()");
                anchorCcId = speakerModel.ccId;
                fetchClassifyLiveList2();
            }
        }
    }

    /**
     * 关注或取消关注事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CareOpEvent event)
    {
        // Only a successful follow or unfollow reloads the followed list from page 1; failed
        // operations are ignored.
        if (event.isSuccess())
        {
            Log.info(TAG, (event.followed ? "care " : "cancel care ") + event.uid + "and fetchCareLiveList()");
            page = 1;
            fetchCareLiveList2(page, 10);
        }
    }

    /**
     * 请求关注的人的直播列表
     */
    private void fetchCareLiveList2(int pageNum, int pageSize)
    {
        // When no one is logged in, the followed side is marked empty (3) and no request is sent,
        // so dispatchResult counts it as finished.
        if (!UserInfoHelper.isLoggedIn())
        {
            careLiveList.setFavoriteStatus((short) 3);
            Log.info(TAG, "has not login so skip fetchCareLiveList()");
            return;
        }
        // Cancels any earlier follow-list request under the same tag, so only the newest page is
        // awaited.
        TcpHelper.getInstance().cancel(SERVICE_TAG);
        JsonData jsonData = JsonData.obtain();
        try
        {
            jsonData.mJsonData.put("page", pageNum);
            jsonData.mJsonData.put("size", pageSize);
            TcpHelper.getInstance().send(SERVICE_TAG, (short) 6144, (short) 65, jsonData, true, careResponseHandler);
            // Loading (1) is set only after send returns; a JSONException from put skips both and
            // reports a message instead.
            careLiveList.setFavoriteStatus((short) 1);
            Log.debug(TAG, "fetchCareLiveList()");
        }
        catch (JSONException ex)
        {
            Log.info(TAG, "fetchCareLiveList json error!", ex, false);
            notifyError("查询关注的人的直播列表异常！" + ex.getMessage());
        }
    }

    /**
     * 请求和上麦主播分类的直播列表
     */
    private void fetchClassifyLiveList2()
    {
        // The similar list is fetched only while the followed side has no data; with status 2 it
        // is skipped.
        if (careLiveList.getFavoriteStatus() == 2)
        {
            Log.info(TAG, "has care live list so skip fetchClassifyLiveList()");
            return;
        }

        // anchorCcId stays "0" until a first-mic event supplies a speaker.
        if ("0".equals(anchorCcId))
        {
            Log.info(TAG, "has not anchor ccid so skip fetchClassifyLiveList()");
            return;
        }

        // A new fetch cancels the older call, so only the latest request's reply is expected.
        if (classifyRequest != null)
        {
            classifyRequest.cancel();
        }
        String url = UrlBuilder.build(ServerUrls.sameTypeListPath);
        // Requests page 1 with 4 items for the current room's game type; source depends on the
        // channel and version is fixed at "2".
        Map<String, String> params = new HashMap<>(6);
        params.put("page", "1");
        params.put("anchor_ccid", anchorCcId);
        params.put("size", String.valueOf(4));
        params.put("gametype", String.valueOf(RoomVideoController.getInstance().getLiveGameType()));
        params.put("source", getSourceTag());
        params.put("version", "2");
        // Loading (1) makes login events and follow-list replies wait instead of starting a second
        // request.
        careLiveList.setClassifyStatus((short) 1);
        Log.debug(TAG, "fetchClassifyLiveList() anchorCcId:" + anchorCcId);
        classifyRequest = HttpClient2.post(url, params, new BaseResponseCallback()
        {
            @Override
            public void onError(Exception e, int errorCode)
            {
                Log.warn(TAG, "fetchClassifyLiveList error: " + errorCode, e, true);
                careLiveList.setClassifyStatus((short) -1);
                notifyError("查询同类直播列表失败！errorCode:" + errorCode + ", " + e);
            }

            @Override
            public void onResponse(JSONObject json, int errorCode)
            {
                // Success needs code "OK" and a data object; a missing lives array, a non-OK code
                // or a null body all set the classify side to -1 and report a message.
                if (json != null && "OK".equals(json.optString("code")) && json.optJSONObject("data") != null)
                {
                    Log.debug(TAG, "fetchClassifyLiveList() response");
                    Log.debug(TAG, "fetchClassifyLiveList() response = " + json.toString());
                    JSONObject jData = json.optJSONObject("data");
                    JSONArray liveList = null;
                    if (jData != null)
                    {
                        liveList = jData.optJSONArray("lives");
                    }
                    if (liveList != null)
                    {
                        handleClassifyLiveArray(liveList);
                    }
                    else
                    {
                        careLiveList.setClassifyStatus((short) -1);
                        notifyError("查询同类直播列表失败！" + json);
                    }
                }
                else
                {
                    Log.error(TAG, "fetchClassifyLiveList error: " + (json == null ? "null" : json.toString()), true);
                    careLiveList.setClassifyStatus((short) -1);
                    notifyError("查询同类直播列表失败！code:" + errorCode);
                }
            }
        });
    }

    /**
     * 解析关注的直播列表
     */
    private void handleCareLiveResponse(JsonData jsonData)
    {
        // Page 1 replies clear the followed entries first; later pages append to them.
        if (page == 1)
        {
            careLiveList.clearLiveList(true, false);
        }
        if (jsonData != null && jsonData.isSuccess())
        {
            // 在线主播的直播列表
            JSONObject jData = jsonData.mJsonData.optJSONObject("data");
            // A successful reply with no data object returns here, leaving the favorite status at
            // 1 and dispatching nothing.
            if (jData == null)
            {
                return;
            }
            // More pages remain while page < page_count; page 2 of 3 sets has-page true, and page
            // 3 of 3 sets it false.
            int pageCount = jData.optInt("page_count");
            JSONArray liveOnlineList = jData.optJSONArray("follow_list"); // 在线主播请求

            careLiveList.setFavoriteHasPage(page < pageCount);
            if (liveOnlineList != null && liveOnlineList.length() > 0)
            {
                // 非空则需要解析在线主播的直播数据列表

                for (int i = 0; i < liveOnlineList.length(); i++)
                {
                    JSONObject jTmp = liveOnlineList.optJSONObject(i);
                    if (jTmp == null)
                    {
                        continue;
                    }
                    LiveItemModel itemModel = new LiveItemModel();
                    itemModel.ccid = jTmp.optInt("ccid");
                    itemModel.uid = jTmp.optInt("anchor_id");
                    itemModel.nickname = jTmp.optString("nickname");
                    itemModel.pType = jTmp.optInt("ptype");
                    itemModel.pUrl = jTmp.optString("portraiturl");
                    itemModel.cover = jTmp.optString("cover");
                    itemModel.heatScore = jTmp.optInt("hot_score");
                    // live_stat 1 marks a live anchor; only then are room and channel ids read
                    // from the nested live object, otherwise this code does not set them.
                    itemModel.isLiving = (jTmp.optInt("live_stat") == 1);
                    itemModel.title = jTmp.optString("title");
                    if (itemModel.isLiving)
                    {
                        JSONObject liveData = jTmp.optJSONObject("live");
                        if (liveData != null)
                        {
                            itemModel.roomId = liveData.optInt("roomid");
                            itemModel.channelId = liveData.optInt("channelid");
                        }
                    }
                    careLiveList.addLiveItem(true, itemModel);
                }
                // Any page with entries sets status 2 and dispatches, which delivers at once
                // whatever state the similar list is in.
                careLiveList.setFavoriteStatus((short) 2);
                dispatchResult(careLiveList);
            }
            else
            {
                // 解析的数据为空
                // 只要有一页有数据，则认为有数据，此处可判空
                careLiveList.setFavoriteHasPage(false);
                // An empty reply counts as empty (3) only on page 1 with nothing listed; otherwise
                // the earlier entries count as data (2) and are dispatched.
                if (page == 1 && ListUtils.isEmpty(careLiveList.getLiveList(true)))
                {
                    // Not dispatched here; the response handler then starts the similar-list
                    // fetch, and that fetch's completion dispatches.
                    careLiveList.setFavoriteStatus((short) 3);
                }
                else
                {
                    // 不是第一页或列表中已有数据，则设置主列表为成功
                    careLiveList.setFavoriteStatus((short) 2);
                    dispatchResult(careLiveList);
                }
            }
        }
        else
        {
            // 请求失败
            careLiveList.setFavoriteStatus((short) -1);
            // A failed or null reply marks the followed side -1, and the message includes the
            // reply.
            notifyError("查询关注的人的直播列表失败！" + jsonData);
        }
    }

    /**
     * 解析和上麦的主播分类的直播列表
     */
    private void handleClassifyLiveArray(@NonNull JSONArray liveArray)
    {
        // The similar entries are replaced on every reply rather than appended.
        careLiveList.clearLiveList(false, false);
        // Fewer than 2 lives count as empty (3) and are returned without dispatching, e.g. a
        // single similar live is dropped.
        if (liveArray.length() < 2)
        {
            careLiveList.setClassifyStatus((short) 3);
            return;
        }

        for (int i = 0; i < liveArray.length(); i++)
        {
            JSONObject json = liveArray.optJSONObject(i);
            if (json == null)
            {
                continue;
            }
            LiveItemModel itemModel = new LiveItemModel();
            itemModel.ccid = json.optInt("ccid");
            itemModel.uid = json.optInt("uid");
            itemModel.nickname = json.optString("nickname");
            itemModel.pType = json.optInt("ptype");
            itemModel.pUrl = json.optString("purl");
            itemModel.title = json.optString("title");
            itemModel.cover = json.optString("cover");
            itemModel.heatScore = json.optInt("hot_score");
            itemModel.gameName = json.optString("gamename");
            // living defaults to 1, so entries without that field count as live.
            itemModel.isLiving = json.optInt("living", 1) == 1;
            itemModel.roomId = json.optInt("room_id");
            itemModel.channelId = json.optInt("channel_id");
            careLiveList.addLiveItem(false, itemModel);
        }
        // Status 2 lets dispatchResult treat the classify side as finished.
        careLiveList.setClassifyStatus((short) 2);
        dispatchResult(careLiveList);
    }

    /**
     * 分发结果
     * 关注列表成功时直接回调，否则等两个列表都不在未初始化或加载中状态时再回调
     */
    private void dispatchResult(MyFavoriteLiveList dataResp)
    {
        // Without a callback, or after release has nulled the list, results are silently dropped.
        if (callback == null || dataResp == null)
        {
            return;
        }
        // A side is finished when its status is neither 0 nor 1, so -1, 2 and 3 all count.
        boolean favoriteCompleted = dataResp.getFavoriteStatus() != 0
                && dataResp.getFavoriteStatus() != 1;
        boolean classifyCompleted = dataResp.getClassifyStatus() != 0
                && dataResp.getClassifyStatus() != 1;
        // Followed data (2) is delivered at once; otherwise both sides must be finished. For
        // example, favorite 3 with classify 1 waits, while favorite 3 with classify 2 delivers.
        if (dataResp.getFavoriteStatus() == 2 || (favoriteCompleted && classifyCompleted))
        {
            Log.debug(TAG, "dataResp==>" + dataResp);
            callback.onValue(dataResp);
        }
    }

    private void notifyError(String msg)
    {
        Log.warn(TAG, msg);
        // Messages go only to the callback's message channel; the callers set the status fields
        // themselves.
        if (callback != null)
        {
            callback.onMessage(msg);
        }
    }

    private String getSourceTag()
    {
        // Channels cbg_new and cbg_tyb share the source "cbgsdktab"; others use the platform plus
        // "sdktab", so platform p gives "psdktab".
        return ("cbg_new".equals(ChannelInfo2.getChannel()) || "cbg_tyb".equals(ChannelInfo2.getChannel()) ?
                "cbgsdktab" : String.format("%ssdktab", SDKConfig.getInstance().getPlatform()));
    }
}
