/*
 * Drives entering and leaving a room over the TCP link and reports the outcome to one stored
 * EnterRoomCallback. enterRoom stores the target ids and callback, then either sends the enter
 * request at once or defers it. It defers when the link is down or a login is in progress; the
 * ConnectResultEvent or LoginEvent handler then resumes with the stored ids. Failures, timeouts
 * and, once all tasks are marked, success end in onEnterRoomTaskDone, which encodes a result code
 * and calls the callback with pendingEnter. A 770 reply records the password flags that
 * promptPasswordAndEnter uses to retry with hashed passwords. A separate template request updates
 * appId and posts a RoomStateEvent.
 */
package com.netease.ccgroomsdk.controller.join;

import android.content.Context;
import android.os.Handler;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.tcpclient.ConnectResultEvent;
import com.netease.cc.tcpclient.TcpClientManager;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.FileNameHash;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;
import com.netease.ccgroomsdk.controller.e.LoginKickManager;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;
import com.netease.ccgroomsdk.controller.join.enter.EnterRoomDialogs;
import com.netease.ccgroomsdk.controller.join.enter.JoinStatReporter;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进出房间的数据管理类
 */

public class RoomStateController extends BaseRoomController {

    /**
     * Codes come from onEnterRoomTaskDone. A failure at index 0 passes the server result through
     * unchanged, for example 770 when a password is needed or 999 on a request timeout. A value
     * such as 30012 would mean task 3 with error 12. The values -1 and -2 come from the overall
     * timeout and from an out-of-range index.
     */
    public interface EnterRoomCallback {
        /**
         * @param resultCode   0 为成功，< 0 为本类的错误码，
         *                     否则 resultCode / 10000 是任务的index，resultCode % 10000 是错误码
         * @param pendingEnter 是否为tcp连接或登录之后自动发起的进房间
         */
        void onEnterRoomResult(int resultCode, boolean pendingEnter);
    }

    private static RoomStateController instance;
    /**
     * Both ids are overwritten from a successful enter reply. leaveRoom zeroes subCid but leaves
     * topCid untouched.
     */
    public int subCid = 0;
    public int topCid = 0;
    /**
     * Set only from a 770 enter reply and read by promptPasswordAndEnter, together with
     * joinNeedPwd.
     */
    private int passWordFlag = 0;//进入房间输入密码:1:需要输入，0 不需要
    private int joinNeedPwd = 0;//进入房间输入密码:1:需要输入，0 不需要
    /**
     * The target room is set by enterRoom, replaced by the server's roomId on success and reset to
     * 0 by leaveRoom. The event handlers treat 0 as meaning there is no room to re-enter.
     */
    private int roomId = 0;
    /**
     * Holds per-task flags, 0 for pending and 1 for done, for at most five task indexes. An empty
     * list counts as all done in allTasksDone.
     */
    private List<Integer> taskStates = new ArrayList<>();
    /**
     * A single shared callback: each enterRoom or doEnterRoom call replaces it, and every later
     * result goes to it, including results from automatic re-entries.
     */
    private EnterRoomCallback enterCallback = null;
    private boolean loading;
    /**
     * 用于进房间的超时处理
     */
    private Handler timeoutHandler = null;
    private Runnable timeoutRunnable = null;

    /**
     * False for entries started by enterRoom and true for re-entries started from the connect or
     * login handlers. The value is passed unchanged to the callback.
     */
    private boolean pendingEnter = false;
    /**
     * Starts at 1 and changes only when applyAppId receives a value other than 1 or 5.
     */
    private int appId = 1;

    private RoomStateController() {
        // Registering here pairs with the unregister in release, so both subscribe methods receive
        // events from construction onward.
        EventBusUtil.register(this);
    }

    public static RoomStateController getInstance() {
        if (instance == null) {
            synchronized (RoomStateController.class) {
                if (instance == null) {
                    instance = new RoomStateController();
                }
            }
        }
        return instance;
    }

    /**
     * call from {@link #releaseInstance()}
     */
    @Override
    protected void release() {
        // The null token removes every pending message, including a scheduled enter timeout, so it
        // cannot fire after release.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        TcpHelper.getInstance().cancel("TAG_GET_CHANNEL_TEMPLATE_TYPE");
        TcpHelper.getInstance().cancel("TAG_ENTER_ROOM_CONFIRM");
        TcpHelper.getInstance().cancel("TAG_ENTER_ROOM");
        EventBusUtil.unregister(this);
        LoginKickManager.reset();
        super.release();
    }

    public static void releaseInstance() {
        if (instance != null) {
            // release runs before the reference is dropped, so the next getInstance creates and
            // registers a fresh controller with all ids at 0.
            instance.release();
            instance = null;
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public int getTopCid() {
        return topCid;
    }

    public int getSubCid() {
        return subCid;
    }

    /**
     * 在tcp连接上和登录成功之后做进房间的事情
     */
    private boolean needAutoLink = false;
    /**
     * Set by needAutoLogin while a login task is in progress. The LoginEvent handler clears it and
     * retries through enterRoom.
     */
    private boolean needAutoLogin = false;
    /**
     * Becomes true after a successful entry and is reset to false whenever a new attempt starts.
     */
    private boolean entered = false;

    public boolean enterRoom(final String tag, final int roomId, final int subCid, EnterRoomCallback enterRoomCallback) {
        // The ids and callback are stored before the check so the event handlers can resume a
        // deferred entry with the same values. A false return means nothing was sent yet.
        this.roomId = roomId;
        this.subCid = subCid;
        enterCallback = enterRoomCallback;
        // canEnterRoomNow may start a TCP connect as a side effect.
        if (canEnterRoomNow()) {
            pendingEnter = false;
            entered = false;
            doEnterRoom(tag, roomId, subCid, enterRoomCallback);
            return true;
        }
        return false;
    }

    public void exitRoom() {
        leaveRoom();
    }

    /**
     * 带密码进入房间
     */
    public void enterRoomWithPwd(final String tag, final int roomId, final int channelId, String
            roomPwd, String channelPwd) {
        // Builds the same payload as doEnterRoom plus passwords, each added only when
        // StringUtil.isValidString accepts it. Unlike doEnterRoom, it keeps the current callback
        // and pendingEnter and sends no begin-join report.
        JsonData sendObj = JsonData.obtain();

        try {
            sendObj.mJsonData.put("roomId", roomId);
            sendObj.mJsonData.put("cid", channelId);
            sendObj.mJsonData.put("join_type", "join");
            if (StringUtil.isValidString(roomPwd)) {
                // The password is sent as its FileNameHash.hash value, not as typed.
                sendObj.mJsonData.put("roomPwd", FileNameHash.hash(roomPwd));
            }
            if (StringUtil.isValidString(channelPwd)) {
                sendObj.mJsonData.put("channelPwd", FileNameHash.hash(channelPwd));
            }

            JsonData extraJson = JsonData.obtain();
            extraJson.mJsonData.put("room_sessid", SDKConfig.getInstance().getSessionId());
            sendObj.mJsonData.put("extra_data", extraJson.mJsonData);
            sendEnterRoomRequest(tag, sendObj);
        } catch (JSONException e) {
            Log.e("RoomStateController", e.getMessage(), false);
        }
    }

    public void requestChannelTemplateType(int roomId, int channelId) {
        JsonData obj = new JsonData();
        try {
            obj.mJsonData.put("roomID", roomId);
            obj.mJsonData.put("channelID", channelId);
        } catch (JSONException e) {
            Log.e("RoomStateController", e.getMessage(), false);
        }
        // The reply reaches responseHandler, which passes only 6144/50 to applyAppId. A JSON error
        // while building the payload is logged and the request is still sent.
        TcpHelper.getInstance().send("TAG_GET_CHANNEL_TEMPLATE_TYPE", (short) 6144,
                (short) 50, obj, true, responseHandler);
    }

    public void saveRoomInfo() {
        // The current ids are stored, which are 0 if leaveRoom has already run.
        AppConfig.setLastKickOutRoomId(roomId);
        AppConfig.setLastKickOutChannelId(subCid);
    }

    /**
     * 确认进入房间
     */
    public void sendEnterRoomConfirm() {
        // The request has an empty body and no handler, so no reply is processed here.
        TcpHelper.getInstance().send("TAG_ENTER_ROOM_CONFIRM", (short) -24575,
                (short) 1, new JsonData(), true, null);
    }

    /**
     * 要求输入密码 -- 进房间需要密码时弹出输入框，输入后重新进房间
     * <p>
     * 0 不需要
     * 1 需要
     */
    public void promptPasswordAndEnter(final Context context, final String tag,
                                       final int roomId, final int subCid) {
        // Does nothing unless a 770 reply flagged a room or channel password. Loading stays true
        // while the dialog is open and is cleared once a password is entered.
        if (passWordFlag == 1 || joinNeedPwd == 1) {
            setLoading(true);
            EnterRoomDialogs.showPasswordDialog(context, passWordFlag, joinNeedPwd,
                    new EnterRoomDialogs.PasswordListener() {
                        @Override
                        public void onPasswordEntered(String roomPwd, String channelPwd) {
                            setLoading(false);
                            // The stored subCid is passed as the channel id.
                            enterRoomWithPwd(tag, roomId, subCid, roomPwd, channelPwd);
                        }
                    });
        }
    }
    /**
     * Posts RoomStateEvent type 9 carrying the new loading flag to EventBus subscribers.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        RoomStateEvent roomStateEvent = new RoomStateEvent(9);
        roomStateEvent.loading = this.loading;
        EventBus.getDefault().post(roomStateEvent);
    }

    /**
     * tcp连接成功之后
     *
     * @param tcpEvent 连接结果
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ConnectResultEvent tcpEvent) {
        // Only a successful connect, with result 0, is acted on.
        if (tcpEvent != null && tcpEvent.result == 0) {
            // A connect started by needAutoLinkTcp resumes the stored entry. canEnterRoomNow is
            // checked again because a pending login can still defer the entry to the LoginEvent
            // handler.
            if (needAutoLink) {
                needAutoLink = false;
                if (canEnterRoomNow()) {
                    Log.info("TAG_ENTER_ROOM", "enterRoom From RoomStateController TCPConnectEvent isAutoLinkingTcp");
                    doEnterRoom("RoomStateController", roomId, subCid, enterCallback);
                }
            } else if (!LoginController.getInstance().isLoggedIn()
                    && roomId != 0 && subCid != 0) {
                // This branch handles a reconnect while logged out with a room still set: it
                // re-enters the same ids and marks the result as pendingEnter.
                entered = false;
                pendingEnter = true;
                Log.info("TAG_ENTER_ROOM", "enterRoom From RoomStateController TCPConnectEvent no login");
                doEnterRoom("RoomStateController", roomId, subCid, enterCallback);
            }
        }
    }

    /**
     * 登录之后
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent != null && loginEvent.isLoginSuccess()) {
            // A login that enterRoom was waiting for reruns the full enterRoom, which rechecks the
            // link and resets pendingEnter to false.
            if (needAutoLogin) {
                needAutoLogin = false;
                Log.info("TAG_ENTER_ROOM", "enterRoom From RoomStateController LoginEvent isAutoLogging");
                enterRoom("RoomStateController", roomId, subCid, enterCallback);
            } else if (roomId != 0 && subCid != 0) {
                entered = false;
                if (loginEvent.code == 0) {
                    pendingEnter = true;
                    Log.info("TAG_ENTER_ROOM", "enterRoom From RoomStateController LoginEvent not isAutoLogging");
                    doEnterRoom("RoomStateController", roomId, subCid, enterCallback);
                } else {
                    leaveRoom();
                }
            }
        }
    }

    /**
     * 正式进入房间
     */
    private void doEnterRoom(String tag, int roomId, int subCid, EnterRoomCallback enterRoomCallback) {
        // The stored callback is replaced so this attempt's result goes to the caller's callback.
        enterCallback = enterRoomCallback;
        JsonData jsonData = JsonData.obtain();

        try {
            jsonData.mJsonData.put("roomId", roomId);
            jsonData.mJsonData.put("cid", subCid);
            jsonData.mJsonData.put("join_type", "join");
            JsonData extraJson = JsonData.obtain();
            extraJson.mJsonData.put("room_sessid", SDKConfig.getInstance().getSessionId());
            jsonData.mJsonData.put("extra_data", extraJson.mJsonData);
        } catch (Exception e) {
            Log.d("TAG_ENTER_ROOM", "enterRoom param error, roomId " + roomId + ", channelId "
                    + subCid, e, true);
            return;
        }
        sendEnterRoomRequest(tag, jsonData);
        // The begin-join report is sent right after the request, before any reply arrives.
        JoinStatReporter.reportBeginJoin(CCGRoomSDKMgr.mContext, roomId + "", subCid + "", "");
    }

    /**
     * 发送进房间请求
     */
    private void sendEnterRoomRequest(String tag, JsonData jsonData) {
        TcpHelper.getInstance().send(tag, (short) 512, (short) 1, jsonData, true, new TcpResponseHandler() {

            @Override
            public void onResponse(String to, short cmd, short subcmd, JsonData data) {
                try {
                    // A missing result reads as -1 and is handled as a failure.
                    int result = data.mJsonData.optInt("result", -1);
                    Log.info("TAG_ENTER_ROOM", "enterRoom result: "
                            + result + ", json " + data.toString(), true);
                    if (result == 0) {
                        applyRoomInfo(data.mJsonData);
                    } else {
                        // 770：进房间需要验证密码
                        if (result == 770) {
                            // The flags are stored before the callback runs, so the callback can
                            // call promptPasswordAndEnter immediately.
                            passWordFlag = data.mJsonData.optInt("pass_word");
                            joinNeedPwd = data.mJsonData.optInt("join_channel_need_pwd");
                        }
                        // A failure at task 0 makes the callback code equal the raw result, for
                        // example 770.
                        onEnterRoomTaskDone(false, 0, result);
                    }
                } catch (Exception e) {
                    // A parse exception is only logged: the callback does not fire and the timeout
                    // is not cancelled here.
                    Log.d("TAG_ENTER_ROOM", "enter room response parse exception"+data, e, true);
                }
            }

            @Override
            public void onTimeout(String tag, short cmd, short subcmd) {
                // A request timeout reports 999. The stat report reads the roomId and subCid
                // fields as they are now, which can differ from the request if another call has
                // changed them.
                onEnterRoomTaskDone(false, 0, 999);
                String msgCode = String.valueOf(-1001);
                JoinStatReporter.reportEnterFailed(CCGRoomSDKMgr.mContext, roomId + "", subCid + "", "",
                        "enter room time out", msgCode);
            }

        });
    }

    /**
     * Sends 512/2 with the current roomId, handles no reply, then clears roomId and subCid. If
     * building the JSON fails, nothing is sent and the ids are kept.
     */
    private void leaveRoom() {
        JsonData obj = new JsonData();
        try {
            obj.mJsonData.put("roomId", roomId);
        } catch (Exception e) {
            Log.info("RoomStateController", "_leaveRoom() exception!", e, true);
            return;
        }
        TcpHelper.getInstance().send("RoomStateController", (short) 512, (short) 2, obj, true, null);
        roomId = 0;
        subCid = 0;
    }

    /**
     * 进房间成功的处理
     * @param obj 进房间结果
     */
    private void applyRoomInfo(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Server values replace the requested ids, and any missing key becomes 0.
        roomId = obj.optInt("roomId", 0);
        subCid = obj.optInt("subcid", 0);
        topCid = obj.optInt("topcid", 0);
        // Marks task 0 after copying ids, so the callback, which fires only when all tasks report
        // done, reads the entered room's ids.
        fireEnterRoomTask(0);
        JoinStatReporter.reportJoinResult(CCGRoomSDKMgr.mContext, "0", roomId + "", subCid + "", "");
    }

    /**
     * 标记进房间过程每个任务的状态
     *
     * @param index 任务索引
     */
    private void fireEnterRoomTask(int index) {
        // Indexes outside 0 to 4, or an empty list, skip the update but still run the all-done
        // check. With an empty list that check passes, so marking task 0 completes the entry
        // immediately.
        Log.info("TAG_ENTER_ROOM", "_fireEnterRoomTask " + index, true);
        if (!taskStates.isEmpty() && index >= 0 && index < 5) {
            taskStates.set(index, 1);
        }
        if (allTasksDone()) {
            onEnterRoomTaskDone(true, 0, 0);
        }
    }

    /**
     * 检查是否所有进房间需要的数据都拿到了
     *
     * @return 进房间的数据都拿到了返回true，否则false
     */
    private boolean allTasksDone() {
        // An empty list means no tasks are tracked, which counts as done.
        if(!taskStates.isEmpty()){
            for (int i = 0; i < taskStates.size(); i++) {
                if (taskStates.get(i) == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 进房间一切准备工作结束
     *
     * @param isSuc     进房间成功？
     * @param index     失败在哪个流程，index代表哪个。当isSuc==true，index无用
     * @param errorcode 失败的错误码，当isSuc==true，errorcode无用
     */
    private void onEnterRoomTaskDone(boolean isSuc, int index, int errorcode) {
        int responseCode = 0;
        // The timeout is cancelled first so the pending timer does not report a second result for
        // the same attempt.
        setTimeout(false);
        Log.info("TAG_ENTER_ROOM", "_enterRoomTaskDone, suc? " + isSuc + ", task " + index + ", failcode " + errorcode, true);
        if (!isSuc) {
            // Index -1 comes from the timeout runnable. The first unfinished task i among the
            // first five gives i*10000+999, so task 2 gives 20999; -1 means all five were done.
            if (index == -1) {
                int i = 0;
                for (i = 0; i < 5; i++) {
                    if (taskStates.get(i) == 0) {
                        break;
                    }
                }
                if (i >= 5) {
                    responseCode = -1;
                } else {
                    responseCode = i * 10000 + 999;
                }
            } else if (index >= 0 && index < 5) {
                // For example, index 1 with error 5 gives 10005, and index 0 keeps the raw error.
                responseCode = index * 10000 + errorcode;
            } else {
                // Any other index gives -2.
                responseCode = -2;
            }
        } else {
            entered = true;
        }
        // With no stored callback, the result is only logged.
        if (enterCallback != null) {
            enterCallback.onEnterRoomResult(responseCode, pendingEnter);
        }
    }

    /**
     * 设置进房间超时处理，超时的情况下，只要进房间任务未完成，直接返回错误
     *
     * @param on 是否打开超时处理
     */
    private void setTimeout(boolean on) {
        // Turning the timeout on first cancels any existing timer. It then schedules a runnable
        // that reports failure with index -1 after 12000 ms, which is 12 seconds.
        if (on) {
            setTimeout(false);
            if (timeoutHandler != null) {
                return;
            }
            if (timeoutRunnable != null) {
                return;
            }
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            timeoutHandler = new Handler();
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    onEnterRoomTaskDone(false, -1, 0);
                }
            };
            timeoutHandler.postDelayed(timeoutRunnable, 12000L);
        } else {
            // Turning the timeout off removes the scheduled runnable and drops both references, so
            // the next call that turns it on can schedule a new one.
            if (timeoutHandler != null && timeoutRunnable != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }

            timeoutRunnable = null;
            timeoutHandler = null;
        }
    }

    /**
     * @param obj 频道模板类型结果
     *            {"result":0,"data":{"game_cid":"0","new_app_id":5}}
     */
    private void applyAppId(JsonData obj) {
        if (obj == null) {
            return;
        }
        // optInt returns 0 when the key is missing, so a reply without result is treated as
        // success.
        int result = obj.mJsonData.optInt("result");
        if (result == 0) {
            JSONObject data = obj.mJsonData.optJSONObject("data");
            if (data != null && data.length() > 0) {
                int idNew = data.optInt("new_app_id");
                // A new_app_id that is 0 or absent falls back to app_id. For example,
                // {"new_app_id":0,"app_id":7} gives 7.
                if (idNew == 0) {
                    idNew = data.optInt("app_id");
                }
                // Values 1 and 5 leave appId unchanged and post nothing. Any other value is stored
                // and posted as RoomStateEvent type 3, including 0 when both keys are missing.
                if (idNew != 1 && idNew != 5) {
                    RoomStateEvent event = new RoomStateEvent(3);
                    appId = idNew;
                    event.appId = appId;
                    EventBus.getDefault().post(event);
                }
            }

        }
    }

    private boolean canEnterRoomNow() {
        // Both checks run even when the first already defers, so a missing link and a pending
        // login can set both flags in one call.
        boolean needLink = needAutoLinkTcp();
        boolean needLogin = needAutoLogin();
        return !needLink && !needLogin;
    }

    private boolean needAutoLinkTcp() {
        TcpClientManager manager = TcpClientManager.getInstance(CCGRoomSDKMgr.mContext);
        boolean isLinked;
        // When the link is down, this flags the connect handler to resume the entry and starts a
        // connect. A true result means the entry must wait.
        if (!manager.isConnected()) {
            // 未连接上
            Log.info("TAG_ENTER_ROOM", "needAutoLinkTcp", true);
            needAutoLink = true;
            isLinked = true;
            TcpLinkController.getInstance().connect(CCGRoomSDKMgr.mContext);
        } else {
            isLinked = false;
        }
        return isLinked;
    }

    private boolean needAutoLogin() {
        boolean isAutoLogin;
        // The entry is deferred only when the user is not logged in and a login task exists.
        // Without a login task, the entry goes ahead while logged out.
        if (!LoginController.getInstance().isLoggedIn() && LoginController.getInstance().hasLoginTask()) {
            // 未登录
            Log.info("TAG_ENTER_ROOM", "needAutoLogin", true);
            needAutoLogin = true;
            isAutoLogin = true;
        } else {
            isAutoLogin = false;
        }
        return isAutoLogin;
    }

    /**
     * This handler serves the template-type request; any other cmd/subcmd pair is ignored.
     */
    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String to, short cmd, short subcmd, JsonData obj) {
            if (cmd == 6144 &&
                    subcmd == 50) {
                applyAppId(obj);
            }
        }
    };
}
