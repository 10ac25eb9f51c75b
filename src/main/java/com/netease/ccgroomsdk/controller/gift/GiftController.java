/*
 * Turns gift actions in a room into TCP requests and routes the server's answers back to the
 * room's gift plugin as Android Handler messages. Sends go through GiftRequestBuilder with the
 * shared responseHandler, which dispatches on the command id to handlers for send results, send
 * failures, refresh notices and the package list. The package list is fetched at most once a
 * minute, cached in static fields, and turned into GiftModel copies on a background thread before
 * delivery. Every message and dialog needs an attached CCGRoomFragment, because the Handler and
 * the Activity are both reached through it; without one, results are silently dropped.
 */
package com.netease.ccgroomsdk.controller.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.cc.utils.rx.RxFunctions;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.rx.TcpRx;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.effect.GiftUtils;
import com.netease.ccgroomsdk.activity.gift.listener.HandlerHost;
import com.netease.ccgroomsdk.activity.gift.model.GiftExpireTime;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.activity.room.RoomGiftPlugin;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.OnlineStringConfig;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.base.RxRoomController;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.roomdata.RoomDataController;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that remembers the attached room fragment; releaseInstance tears it down
 * so the next getInstance builds a fresh one.
 */
public class GiftController extends RxRoomController {
    private static GiftController instance;

    public static GiftController getInstance() {
        if (instance == null) {
            synchronized (GiftController.class) {
                if (instance == null) {
                    instance = new GiftController();
                }
            }
        }
        return instance;
    }

    /**
     * Set by attachFragment and cleared by release; getGiftPluginCallback2 and the dialog methods
     * return early while it is null.
     */
    private CCGRoomFragment roomFragment;

    @Override
    public void attachFragment(CCGRoomFragment roomFragment) {
        super.attachFragment(roomFragment);
        this.roomFragment = roomFragment;
    }

    /**
     * Also clears the static list cache and zeroes lastFetchTime, so the first
     * refreshGiftListIfStale after a new attach always fetches from the server.
     */
    @Override
    protected void release() {
        roomFragment = null;
        cachedGiftList = null;
        lastFetchTime = 0;
        super.release();
    }

    /**
     * Releases and drops the current instance; a later getInstance call creates a new, unattached
     * controller.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * Registers responseHandler for the server pushes with command ids 22 and 23 under the tag
     * "GiftController", which onReleased later cancels by that same tag.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        TcpHelper.getInstance().recvBroadcast(
                "GiftController", (short) -24520, (short) 22, true, responseHandler);
        TcpHelper.getInstance().recvBroadcast(
                "GiftController", (short) -24520, (short) 23, true, responseHandler);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        TcpHelper.getInstance().cancel("GiftController");
    }

    /**
     * Single callback shared by the broadcast registrations and every send; ids 3 and 9 arrive as
     * answers to gift sends, and 22 and 23 come from pushes or from fetchPackageList.
     */
    private final TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String sid, short sid1, short cid, JsonData jsonData) {
            if(sid1 != -24520) {    //这里是检测SID是对的，否则直接return
                return;
            }
            switch (cid) {
                case 3:
                    handleSendGiftResponse(sid1, cid, jsonData);
                    break;
                case 9:
                    handleSendGiftFailure(sid1, cid, jsonData);
                    break;
                case 22:
                    handleGiftRefresh(jsonData);
                    break;
                case 23:
                    handleGiftList(jsonData);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last package list from a successful response; static, so it outlives the instance until
     * release or resetCache clears it.
     */
    private static JSONArray cachedGiftList;
    /**
     * Wall-clock millis of the last fetch request, set before the request goes out, not when the
     * answer arrives.
     */
    private static long lastFetchTime;

    /**
     * Throttles fetches to one a minute; e.g. a call 30 s after a fetch reuses the cache, while
     * one 61 s later fetches again. Math.abs makes a clock set backwards count as stale too. If
     * the first fetch has not answered yet the cache is still null, and updateGiftList does
     * nothing.
     */
    public void refreshGiftListIfStale() {
        long diff = Math.abs(System.currentTimeMillis() - lastFetchTime);
        if (diff >= 60000) { // One minute
            lastFetchTime = System.currentTimeMillis();
            fetchPackageList();
        } else {
            updateGiftList(cachedGiftList);
        }
    }

    /**
     * 获取礼物包
     */
    public void fetchPackageList() {
        // Asks for up to 100 entries of gift type 1 on command 23; the answer comes back to
        // handleGiftList through responseHandler.
        JsonData jsonData = new JsonData();
        try {
            jsonData.mJsonData.put("pageSize", 100);
            jsonData.mJsonData.put("giftType", 1);
            TcpHelper.getInstance().send(
                    "TAG_GIFT", (short) -24520, (short) 23, (short) -24520, (short) 23, jsonData,
                    true, responseHandler
            );
        } catch (JSONException e) {
            Log.warn("TAG_GIFT", "fetchPackageList json error", e, false);
        }
    }

    /**
     * Ordinary send with the broadcast flag set to 1; the outcome comes back as command 3 or 9.
     */
    public void sendGift(int toId, int giftId, int num, String toNick, int actId, String actName, String actLocation, boolean actgiftLimitNotify, int role) {
        GiftRequestBuilder b = new GiftRequestBuilder();
        b.setToId(toId)
                .setSaleId(giftId)
                .setNum(num)
                .setToNick(toNick)
                .setActId(actId)
                .setActName(actName)
                .setActLocation(actLocation)
                .setActGiftLimitNotify(actgiftLimitNotify)
                .setRole(role)
                .setBcFlag(1)
                .addCommonParams()
                .send2(responseHandler);
    }

    /**
     * Same request as sendGift plus micConfirm; only showConfirmGiftDialog calls it, passing 1
     * after the user confirms.
     */
    private void sendGiftWithRole(int toId, int giftId, int num, String toNick, int actId, String actName, String actLocation, boolean actgiftLimitNotify, int role, int micConfirm) {
        GiftRequestBuilder b = new GiftRequestBuilder();
        b.setToId(toId)
                .setSaleId(giftId)
                .setNum(num)
                .setToNick(toNick)
                .setActId(actId)
                .setActName(actName)
                .setActLocation(actLocation)
                .setActGiftLimitNotify(actgiftLimitNotify)
                .setRole(role)
                .setMicConfirm(micConfirm)
                .setBcFlag(1)
                .addCommonParams()
                .send2(responseHandler);
    }

    /**
     * Sends a package gift as a packet, with the sub-channel id as room id and neither the
     * broadcast flag nor the activity fields.
     */
    public void sendPackageGift(int toId, int giftId, int num, int subCid, String toNick, int role) {
        GiftRequestBuilder b = new GiftRequestBuilder();
        b.setToId(toId)
                .setToNick(toNick)
                .setSaleId(giftId)
                .setNum(num)
                .setRoomId(subCid)
                .setRole(role)
                .addCommonParams()
                .setSendAsPacket(true)
                .send2(responseHandler);
    }

    /**
     * Re-sends a gift from a server result, but only when its "toid" matches the uid of the first
     * speaker in the mic queue and saleid, num and tonick are all present. Activity fields come
     * from the top-level "additional" object, and the role is the current sub-channel role.
     */
    public void handleGiftSentNotice(JSONObject resultObj) {
        if (resultObj == null) {
            return;
        }

        JSONObject dataObj = resultObj.optJSONObject("data");
        if (dataObj == null) {
            return;
        }

        SpeakerModel speakerModel = MicQueueController.getInstance().getFirstSpeaker();
        if (speakerModel == null) {
            return;
        }

        int toid = dataObj.optInt("toid");
        // A zero toid is rejected first so that a speaker uid that fails to parse, which may also
        // give 0, cannot match it.
        if (toid == 0 || toid != StringUtil.safeParseInt(speakerModel.uid)) {
            return;
        }

        int saleId = dataObj.optInt("saleid");
        // 礼物不存在
        if (saleId == 0) {
            return;
        }

        int num = dataObj.optInt("num");
        if (num == 0) {
            return;
        }

        String toNick = dataObj.optString("tonick");
        if (TextUtils.isEmpty(toNick)) {
            return;
        }

        int actId = 0;
        String actName = "";
        String actLocation = null;
        JSONObject additional = resultObj.optJSONObject("additional");
        if (additional != null) {
            actId = additional.optInt("act_id");
            actLocation = additional.optString("act_location");
            actName = additional.optString("act_name");
        }

        sendGift(toid, saleId, num, toNick, actId, (actName == null ? "" : actName), actLocation, false, RoomDataController.getInstance().currentSubChannelRole);
    }

    /**
     * The Handler belongs to the gift plugin; null while no fragment is attached or the plugin
     * cannot be found.
     */
    @Nullable
    private Handler getHandler() {
        HandlerHost handlerHost = getGiftPluginCallback2();
        if (handlerHost != null) {
            return handlerHost.getHandler();
        } else {
            return null;
        }
    }

    /**
     * Drops the message when there is no Handler, so a result that arrives after detach is lost
     * and not queued.
     */
    private void sendToHandler(int what, Object obj) {
        Handler handler = getHandler();
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    /**
     * A result of 0 shows the list and caches the raw array; any other result, or a missing result
     * that defaults to -1, sends message -4. A success with no "data" object does neither.
     */
    private void handleGiftList(JsonData jsonData) {
        if (jsonData == null) {
            return;
        }

        if (jsonData.mJsonData.optInt("result", -1) == 0) {         //这里获取礼物包result为0的时候则成功
            JSONObject data = jsonData.mJsonData.optJSONObject("data");
            if (data == null) {
                return;
            }

            JSONArray array = data.optJSONArray("giftList");

            updateGiftList(array);
            // The raw JSON array is cached rather than the parsed models, so a cache hit re-parses
            // it against the current gift config.
            setCachedGiftList(array);
        } else {
            sendToHandler(-4, null);
        }
    }

    /**
     * Translates a send result code into a plugin message, a dialog or a resend. A missing "data"
     * gives saleId 0, which matters for the 434 text choice.
     */
    private void handleSendGiftResponse(short sid, short cid, JsonData jsonData) {
        if (jsonData == null || jsonData.mJsonData == null) {
            return;
        }

        JSONObject dataObj = jsonData.mJsonData.optJSONObject("data");

        int result = jsonData.mJsonData.optInt("result");
        int saleId = dataObj == null ? 0 : dataObj.optInt("saleid");
        String reason = jsonData.mJsonData.optString("reason");

        switch (result) {
            case 1013: {
                //非实名用户
                showRealNameTips();
                break;
            }
            case 1014: {
                //非18岁用户
                showAgeTips(reason);
                break;
            }
            case 551:  // 用户账号被冻结
            case 552:
            case 545:
                sendToHandler(21,OnlineStringConfig.getErrorString(sid, cid, result,
                        ResourceUtils.getString(R.string.ccgroomsdk__tip_account_freeze)));
                break;
            // Success posts message 12 with the gift count as arg1 and the configured model as
            // obj; the model may be null if the sale id is not in the gift config.
            case 0: // 成功
                if (dataObj != null) {
                    int num = dataObj.optInt("num");
                    GiftModel giftModel = GiftConfigDbUtil.getGiftById(saleId);
                    GiftUtils.applySendByReward(dataObj);
                    if (getHandler() != null) {
                        // getHandler is called again here rather than reused, so the check and the
                        // send can see different handlers if the fragment detaches in between.
                        Message.obtain(getHandler(), 12, num, 0, giftModel).sendToTarget();
                    }
                }

                break;
            case 565:
            case 4174:
            case 4181:
                sendToHandler(-1, null);
                break;
            // Rate limit: sale id 1004 gets its own wording; both texts embed the server's
            // "timeToWait" string, or an empty one without data.
            case 434: {
                String text;
                if (saleId == 1004) {
                    text = ResourceUtils.getString(R.string.ccgroomsdk__tip_sent_gift_error_timelimit_decree,
                            dataObj == null ? "" : dataObj.optString("timeToWait"));
                } else {
                    text = ResourceUtils.getString(R.string.ccgroomsdk__tip_sent_gift_error_timelimit,
                            dataObj == null ? "" : dataObj.optString("timeToWait"));
                }
                String errorMessage = OnlineStringConfig.getErrorString(sid, cid, result, text);
                sendToHandler(-12, errorMessage);
                break;
            }
            case 563:
                sendToHandler(22, OnlineStringConfig.getErrorString(sid, cid, result, ResourceUtils.getString(R.string.ccgroomsdk__tip_ban_use_gold)));
                break;
            case 554:  // 余额不足
                sendToHandler(-12, ResourceUtils.getString(R.string.ccgroomsdk__tip_diamond_less));
                break;
            case 1015:
            case 1016:
            case 1017:
                sendToHandler(-12, reason);
                break;
            case 553:
                sendToHandler(-12, OnlineStringConfig.getErrorString(sid, cid, result, ResourceUtils.getString(R.string.ccgroomsdk__tip_sent_gift_failed_553)));
                break;
            case 562:
                sendToHandler(24, null);
                break;
            // Formats the stored last-watch time and the current time with the same pattern; when
            // both give the same string, the gift is re-sent through handleGiftSentNotice,
            // otherwise the whole response goes to the plugin as message 20.
            case 521: {
                DateFormat dateFormat = DateUtils.newFormat("");
                long lastWatchTime = AppConfig.getSettingLongValue();
                String lastWatchTimeDate = dateFormat.format(new Date(lastWatchTime));
                String currentTimeDate = dateFormat.format(new Date());
                if (lastWatchTimeDate.equals(currentTimeDate)) {
                    handleGiftSentNotice(dataObj);
                } else {
                    sendToHandler(20, jsonData);
                }
                break;
            }

            // The server asks for confirmation. The dialog is posted to the Handler, so it opens
            // on that handler's thread; without a handler or data the response is ignored.
            case 316:{
                Handler handler = getHandler();
                if (handler == null) {
                    return;
                }
                final JSONObject finalResultObj = jsonData.mJsonData.optJSONObject("data");
                if (finalResultObj == null) {
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showConfirmGiftDialog(finalResultObj);
                    }
                });
                break;
            }

            // Any unlisted code is logged and falls through to showSendGiftError's chain of
            // fallback texts.
            default:
                Log.error("TAG_GIFT","send gift [no handle] error callback ==> " + dataObj, false);
                showSendGiftError(sid, cid, result, reason);
        }
    }

    /**
     * Picks the first text that is present: a local string for results 433 and 364, then the
     * online-configured string for this sid, cid and result, then the server's reason, and last a
     * generic text formatted with the result code, e.g. result 999 with no config or reason gives
     * the generic text with 999 in it. Each step sends message -12 and stops.
     */
    private void showSendGiftError(short sid, short cid, int result, String reason) {
        String text = null;
        switch (result) {
            case 433:
                text = ResourceUtils.getString(R.string.ccgroomsdk__tip_gift_num_over_limit);
                break;
            case 364:
                text = ResourceUtils.getString(R.string.ccgroomsdk__tip_package_gift_num_over_limit);
                break;
            default:
        }
        if (StringUtil.isValidString(text)) {
            sendToHandler(-12, text);
            return;
        }

        String errorMsg = OnlineStringConfig.getErrorString(sid, cid, result, "");
        if (StringUtil.isValidString(errorMsg)) {
            sendToHandler(-12, errorMsg);
            return;
        }

        if (StringUtil.isValidString(reason)) {
            sendToHandler(-12, reason);
            return;
        }

        String defaultText = ResourceUtils.getString(R.string.ccgroomsdk__tip_sent_gift_fail, result);
        if (StringUtil.isValidString(defaultText)) {
            sendToHandler(-12, defaultText);
        }
    }

    /**
     * Handles command 9. Result 0 carries the free-gift counts, 1013 to 1017 share the dialogs and
     * reason texts of handleSendGiftResponse, and anything else, including a missing result (-1),
     * goes to showSendGiftError.
     */
    private void handleSendGiftFailure(short sid, short cid, JsonData jsonData) {
        if (jsonData == null) {
            return;
        }

        JSONObject dataObj = jsonData.mJsonData.optJSONObject("data");

        int result = jsonData.mJsonData.optInt("result", -1);
        String reason = jsonData.mJsonData.optString("reason");

        switch (result) {
            case 0:
                if (dataObj == null) {
                    return;
                }

                // "freeGift" is read as a list of [saleId, count] pairs; e.g. [[1001, 3], [1229,
                // 0]] with saleid 1001 sets cn to 3.
                JSONArray freeGift = dataObj.optJSONArray("freeGift");
                int saleId = dataObj.optInt("saleid");
                int num = dataObj.optInt("num");

                GiftModel model = GiftConfigDbUtil.getGiftById(saleId);
                if (freeGift != null && model != null) {
                    // Reset to 0 first, so a sale id with no matching pair reports zero remaining;
                    // without a freeGift array, cn keeps whatever the config model held.
                    model.cn = 0;
                    for (int i = 0; i < freeGift.length(); ++i) {
                        JSONArray item = freeGift.optJSONArray(i);
                        if (item != null && item.length() >= 2 && item.optInt(0) == saleId) {
                            model.cn = item.optInt(1);
                            break;
                        }
                    }
                }

                Handler handler = getHandler();
                if (handler != null) {
                    // Message 13 carries the sent count as arg1 and the updated model, which may
                    // be null, as obj.
                    Message.obtain(handler, 13, num, 0, model).sendToTarget();
                }

                break;
            case 1013:
                //非实名用户
                showRealNameTips();
                break;
            case 1014:
                //非18岁用户
                showAgeTips(reason);
                break;
            case 1015:
            case 1016:
            case 1017:
                sendToHandler(-12, reason);
                break;
            default:
                Log.error("TAG_GIFT","send gift [no handle] error callback ==> " + dataObj, false);
                showSendGiftError(sid, cid, result, reason);
        }
    }

    /**
     * Acts only on the push for sale id 1229 with refresh equal to 1, and then calls release on
     * the plugin's HandlerHost; every other push is ignored.
     */
    private void handleGiftRefresh(JsonData jsonData) {
        if (jsonData == null || jsonData.mJsonData == null) {
            return;
        }
        JSONObject data = jsonData.mJsonData.optJSONObject("data");
        if (data != null && 1229 == data.optInt("saleid")) {
            int refresh = data.optInt("refresh");

            if (refresh != 1) { // 无需刷新
                return;
            }

            HandlerHost callback = getGiftPluginCallback2();

            if (callback != null) {
                callback.release();
            }
        }
    }

    /**
     * Builds the display list on a background thread and delivers it to the plugin as message 4
     * through the consumer. The disposable is registered with the controller through
     * addDisposable.
     */
    private void updateGiftList(final JSONArray array) {
        if (array == null) {
            return;
        }

        addDisposable(RxHelper.runAsync(new Callable<ArrayList<GiftModel>>() {
            @Override
            public ArrayList<GiftModel> call() {
                ArrayList<GiftModel> giftList = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }

                    // Each entry supplies only saleid, num and expire_info; everything else about
                    // the gift comes from the local config looked up by sale id.
                    int saleId = item.optInt("saleid");
                    int num = item.optInt("num");
                    ArrayList<GiftExpireTime> expireTimeArray = parseExpireInfo(item.optJSONArray("expire_info"));

                    GiftModel giftModel = GiftConfigDbUtil.getGiftById(saleId);
                    // Entries whose sale id is missing from the config, or whose config type is 2,
                    // are left out of the list.
                    if (giftModel == null) {
                        continue;
                    }

                    if (giftModel.type == 2) {
                        continue;
                    }

                    // A copy carries the package count and expiry list, so the config model
                    // returned by getGiftById keeps its own cn and expiry fields.
                    GiftModel giftModel2 = new GiftModel();
                    giftModel2.copy(giftModel);
                    giftModel2.cn = num;
                    giftModel2.expireTimeArray = expireTimeArray;

                    giftList.add(giftModel2);
                }

                // The whitelist filter has the final say over which gifts are shown; the cast
                // assumes it returns an ArrayList.
                List<GiftModel> retList = GiftWhiteListController.getInstance().filterGifts(giftList);
                return (ArrayList<GiftModel>) retList;
            }
        }, new Consumer<ArrayList<GiftModel>>() {
            @Override
            public void accept(ArrayList<GiftModel> giftModels2) {
                sendToHandler(4, giftModels2);
            }
        }, this));
    }

    /**
     * Reads [begin, expire] pairs and returns them sorted by expire time, earliest first; a null
     * or empty array yields an empty, non-null list.
     */
    private ArrayList<GiftExpireTime> parseExpireInfo(JSONArray array) {
        ArrayList<GiftExpireTime> list = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONArray subArray = array.optJSONArray(i);
            // Pairs whose length is not exactly 2, or whose begin time is 0, are skipped.
            if (subArray != null && subArray.length() == 2 && subArray.optInt(0) != 0) {
                GiftExpireTime expireTime = new GiftExpireTime();
                expireTime.beginTime = subArray.optInt(0);
                expireTime.expireTime = subArray.optInt(1);
                list.add(expireTime);
            }
        }
        // Exchange sort on expireTime: for [300, 100, 200], i=0 swaps in 100 to give [100, 300,
        // 200], and i=1 swaps 300 and 200 to give [100, 200, 300]. Equal values are never swapped.
        if (list.size() > 1) {
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = i + 1; j < list.size(); j++) {
                    if (list.get(i).expireTime > list.get(j).expireTime) {
                        GiftExpireTime expireTime = list.get(i);
                        list.set(i, list.get(j));
                        list.set(j, expireTime);
                    }
                }
            }
        }
        return list;
    }

    private void setCachedGiftList(JSONArray array) {
        cachedGiftList = array;
    }

    /**
     * Looks the plugin up by class name and casts it to RoomGiftPlugin; the HandlerHost return
     * type means that class implements HandlerHost. Null when no fragment is attached.
     */
    @Nullable
    private HandlerHost getGiftPluginCallback2() {
        if (roomFragment != null) {
            return (RoomGiftPlugin) roomFragment.findPlugin("com.netease.ccgroomsdk.activity.plugin.RoomGiftPlugin");
        }
        Log.debug("TAG_GIFT", "getGiftPluginCallback() 'mRoomFragment' can't be null!", true);
        return null;
    }

    /**
     * Static variant of the cache reset in release, usable without an instance; the next
     * refreshGiftListIfStale call will fetch.
     */
    public static void resetCache() {
        GiftController.lastFetchTime = 0L;
        GiftController.cachedGiftList = null;
    }

    /**
     * Stream of broadcasts on sid -24520, cid 4 that RxFunctions.isResultOk accepts, subscribed on
     * the io scheduler.
     */
    public static Observable<JSONObject> fetchGiftListObservable() {
        return TcpRx.observeBroadcast((short) -24520, (short) 4)
                .filter(RxFunctions.isResultOk())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unwraps each broadcast's data object, takes its "bc_list" array and emits every element as a
     * separate JSONObject, dropping nulls.
     */
    public static Observable<JSONObject> fetchBcListObservable() {
        return TcpRx.observeBroadcast((short) -24377, (short) 1)
                .flatMap(RxFunctions.toDataObservable())
                .map(new Function<JSONObject, JSONArray>() {
                    @Override
                    public JSONArray apply(@NonNull JSONObject o) {
                        return o.optJSONArray("bc_list");
                    }
                })
                .flatMapIterable(RxFunctions.toJsonObjectList())
                .filter(RxFunctions.<JSONObject>isNotNull())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the non-null data objects of config broadcasts on sid -24511, cid 17. Unlike the two
     * streams above it sets no subscribeOn scheduler.
     */
    public static Observable<JSONObject> fetchGiftConfigObservable() {
        return TcpRx.observeBroadcast((short) -24511, (short) 17)
                .flatMap(RxFunctions.toDataObservable())
                .filter(RxFunctions.<JSONObject>isNotNull());
    }

    /**
     * 赠送礼物前需要再次确认
     */
    private void showConfirmGiftDialog(final JSONObject finalResultObj) {
        // Needs a live Activity; if the fragment detached while the post was queued, nothing is
        // shown and the gift is not re-sent.
        if (roomFragment == null || roomFragment.getActivity() == null) {
            return;
        }
        final EffectDialog dialog = new EffectDialog(roomFragment.getActivity(), R.style.ccgroomsdk__TranNoStatusBarDialog);
        final String nickName = finalResultObj.optString("tonick");
        DialogUtils.showTitledDialog(dialog,
                null,
                ResourceUtils.getString(R.string.ccgroomsdk__txt_confirm_send_gift, nickName),
                ResourceUtils.getString(R.string.ccgroomsdk__txt_confirm),
                new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Every send field is read back from the data object of the 316 response,
                        // so the resend targets the same user, gift and count.
                        int toid = finalResultObj.optInt("toid");
                        int saleId = finalResultObj.optInt("saleid");
                        int num = finalResultObj.optInt("num");
                        String toNick = finalResultObj.optString("tonick");
                        int actId = 0;
                        String actName = "";
                        String actLocation = null;
                        JSONObject additional = finalResultObj.optJSONObject("additional");
                        if (additional != null) {
                            actId = additional.optInt("act_id");
                            actName = additional.optString("act_name");
                            // The null default here, unlike the empty-string default in
                            // handleGiftSentNotice, means a missing location reaches the request
                            // as null.
                            actLocation = additional.optString("act_location", null);
                        }
                        boolean actgiftLimitNotify = finalResultObj.optBoolean("actgift_limit_notify", false);
                        int role = finalResultObj.optInt("role");
                        sendGiftWithRole(toid, saleId, num, toNick, actId, actName, actLocation, actgiftLimitNotify, role, 1);
                        dialog.dismiss();
                    }
                },
                ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel),
                new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        dialog.dismiss();
                    }
                }, true);
    }

    /**
     * 显示18岁弹窗
     */
    private void showAgeTips(final String reason) {
        // The guard runs when this is called; the Runnable still uses roomFragment later and
        // relies on it being attached at that point.
        Handler handler = getHandler();
        if (handler == null || roomFragment == null || roomFragment.getActivity() == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    String title = ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_18_age_tips);
                    String btnStr = ResourceUtils.getString(R.string.ccgroomsdk__txt_understand);
                    final EffectDialog dialog = new EffectDialog(roomFragment.getActivity(), R.style.ccgroomsdk__UserInfoDialog);
                    DialogUtils.showMessageDialog(dialog, title, btnStr, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            dialog.dismiss();
                        }
                    }, true);

                } catch (Exception e) {
                    // If building or showing the dialog throws, the error is logged and the
                    // server's reason is sent as message -12 instead.
                    ErrorLogger.logException("GiftController", e);
                    sendToHandler(-12, reason);
                }
            }
        });

    }

    /**
     * 显示实名制提示
     */
    private void showRealNameTips() {
        // Same posting pattern as showAgeTips, but a failure here is only logged and nothing else
        // is sent.
        Handler handler = getHandler();
        if (handler == null || roomFragment == null || roomFragment.getActivity() == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    String title = ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_not_real_name_tips);
                    String leftBtnStr = ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel);
                    String rightBtnStr = ResourceUtils.getString(R.string.ccgroomsdk__txt_register);
                    final EffectDialog dialog = new EffectDialog(roomFragment.getActivity(), R.style.ccgroomsdk__UserInfoDialog);
                    DialogUtils.showNiftyDialog(dialog, null, title, leftBtnStr, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            dialog.dismiss();
                        }
                    }, rightBtnStr, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The confirm button closes this dialog and opens the certification
                            // page from ServerUrls.certPayUrlCurrent in a web dialog on the
                            // fragment's child FragmentManager.
                            dialog.dismiss();
                            WebBrowserBundle bundle = new WebBrowserBundle();
                            bundle.setLink(ServerUrls.certPayUrlCurrent);
                            FragmentUtil.showDialogIfAbsent(roomFragment.getChildFragmentManager(), RoomWebBrowserDialogFragment.newInstance(bundle));
                        }
                    }, true);

                } catch (Exception e) {
                    ErrorLogger.logException("GiftController", e);
                }
            }
        });
    }
}
