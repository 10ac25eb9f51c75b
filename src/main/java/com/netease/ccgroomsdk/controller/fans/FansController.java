/*
 * Singleton that keeps a local database copy of the user's follow list in step with a TCP service
 * and reports follow changes through EventBus. Requests for the follow list, for follow or
 * unfollow and for fan counts all go out under one service id, and their replies share one
 * response handler that dispatches on the command id. The follow-list reply replaces the stored
 * rows. A successful follow or unfollow arrives as a separate broadcast, registered in onAttached
 * and cancelled in onReleased, which updates the rows on an IO thread; a direct follow reply
 * produces an event only on failure.
 */
package com.netease.ccgroomsdk.controller.fans;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.rx.RxJsonUtil;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;
import com.netease.ccgroomsdk.controller.fans.event.CareOpEvent;
import com.netease.ccgroomsdk.controller.fans.event.FansCountEvent;
import com.netease.ccgroomsdk.controller.fans.event.FansListEvent;
import com.netease.ccgroomsdk.controller.fans.util.FansDbUtil;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注粉丝控制器
 */
public class FansController extends BaseRoomController {

    /**
     * Direct requests use this tag, and the broadcast registration has its own, which onReleased
     * cancels.
     */
    private static final String TAG = "TAG_DEBUG_FANS";
    private static final String TAG_BROADCAST = "TAG_FANS_BC";

    /**
     * All commands share this service id, and the handler drops replies that carry any other.
     */
    private static final short SID_USERINFO_FOR_CHANNEL = -24574;
    private static final short CID_USERINFO_FOR_CHANNEL_FOLLOWI = 1;
    private static final short CID_USERINFO_FOR_CHANNEL_RWFOLLOW = 2;
    private static final short CID_USERINFO_FOR_CHANNEL_FANS = 3;
    private static final short CID_USERINFO_FOR_CHANNEL_FOLLOWINFO_BROADCAST = 23;

    private static FansController instance;
    /**
     * Creates the shared instance on first use with double-checked locking; releaseInstance clears
     * it, so the next call builds a fresh one.
     */
    public static FansController getInstance(){
        if (instance == null){
            synchronized (FansController.class){
                if (instance == null){
                    instance = new FansController();
                }
            }
        }
        return instance;
    }

    public boolean loaded = false;

    @Override
    protected void release() {
        loaded = false;
        super.release();
    }

    /**
     * 释放静态实例
     */
    public static void releaseInstance() {
        // Runs release() on the current instance before dropping it; does nothing when there is
        // none.
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Subscribes the shared handler to follow-state broadcasts (command 23) while the
        // controller is attached.
        TcpHelper.getInstance().recvBroadcast(TAG_BROADCAST, SID_USERINFO_FOR_CHANNEL, CID_USERINFO_FOR_CHANNEL_FOLLOWINFO_BROADCAST,
                true, responseHandler);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        TcpHelper.getInstance().cancel(TAG_BROADCAST);
    }

    /**
     * 获取关注列表
     */
    public void fetchFollowList(){
        JsonData jsonData = new JsonData();
        // Sends an empty payload; the reply is handled under command 1, which replaces the stored
        // follow list.
        TcpHelper.getInstance().send(TAG, SID_USERINFO_FOR_CHANNEL, CID_USERINFO_FOR_CHANNEL_FOLLOWI,
                jsonData, true, responseHandler);
    }

    /**
     * 申请关注主播
     * @param followUid 关注的主播uid
     * @param follow 关注标志
     */
    public void sendFollow(int followUid, int follow){
        // The payload holds the target uid, the follow flag, a fixed position value and the
        // current user's nickname, or an empty string when no user info is loaded. Nothing is sent
        // if the JSON body is missing or building it throws.
        JsonData jsonData = new JsonData();
        if (jsonData.mJsonData != null) {
            try {
                jsonData.mJsonData.put("follow_uid", followUid);
                jsonData.mJsonData.put("follow", follow);
                jsonData.mJsonData.put("position", "cbg");
                UserDetailInfo userDetailInfo = UserInfoController.getInstance().userInfo;
                jsonData.mJsonData.put("nickname", (userDetailInfo == null || userDetailInfo.nickname == null) ? "" : userDetailInfo.nickname);
                TcpHelper.getInstance().send(TAG, SID_USERINFO_FOR_CHANNEL, CID_USERINFO_FOR_CHANNEL_RWFOLLOW, jsonData,
                        true, responseHandler);
            } catch (JSONException e) {
                Log.error(TAG, "care json error", e, false);
            }
        }
    }

    /**
     * The reply comes back under command 3 as a FansCountEvent with the follower count and the uid
     * the server returns.
     */
    public void fetchFans(int uid){
        JsonData jsonData = new JsonData();
        if (jsonData.mJsonData != null){
            try {
                jsonData.mJsonData.put("uid", uid);
                TcpHelper.getInstance().send(TAG, SID_USERINFO_FOR_CHANNEL, CID_USERINFO_FOR_CHANNEL_FANS,
                        jsonData, true, responseHandler);
            } catch (JSONException e) {
                Log.error(TAG, "fetchUserFans json error", e, false);
            }
        }
    }

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, short sid, short cid, JsonData jsonData) {
            if (sid != SID_USERINFO_FOR_CHANNEL) {
                return;
            }
            if (jsonData == null || jsonData.mJsonData == null) {
                Log.error(TAG, "TcpResponseHandler > data is null", true);
                return;
            }
            // A missing result reads as -1, so a reply without one counts as a failure in every
            // branch.
            int result = jsonData.mJsonData.optInt("result", -1);
            switch (cid) {
                case CID_USERINFO_FOR_CHANNEL_FOLLOWI: {
                    if (result == 0) {
                        JSONArray followArray = jsonData.mJsonData.optJSONArray("follow_list");
                        // The table is cleared before the new list is inserted, so the stored list
                        // is replaced rather than merged; an absent follow_list leaves it empty.
                        FansDbUtil.clearCareList();
                        ArrayList<Integer> followList = new ArrayList<>();
                        if (followArray != null) {
                            for (int i = 0; i < followArray.length(); ++i) {
                                JSONObject followObj = followArray.optJSONObject(i);
                                // optInt falls back to 0 for an entry that has no uid.
                                followList.add(followObj.optInt("uid"));
                            }
                        }
                        FansDbUtil.saveCareList(followList);
                        EventBus.getDefault().post(new FansListEvent());
                    }
                }
                break;
                case CID_USERINFO_FOR_CHANNEL_RWFOLLOW: {
                    // Only failures are reported here; success comes back through the broadcast.
                    // The event carries the follow state stored locally, and the reason "not
                    // login" turns any result into -1; for example, result 5 with that reason
                    // makes CareOpEvent show the login prompt.
                    if (result != 0) {
                        int uid = jsonData.mJsonData.optInt("uid", -1);
                        boolean hasFollow = FansDbUtil.hasFollow(uid);
                        String reason = jsonData.mJsonData.optString("reason");
                        if ("not login".equals(reason)) {
                            result = -1;
                        }
                        EventBus.getDefault().post(new CareOpEvent(result, uid, hasFollow));
                    }
                }
                break;
                case CID_USERINFO_FOR_CHANNEL_FANS: {
                    if (result == 0) {
                        // type holds the command id (3), and count holds follower_num, which is 0
                        // when absent.
                        FansCountEvent event = new FansCountEvent(cid, jsonData.mJsonData.optInt("follower_num"));
                        event.uid = jsonData.mJsonData.optInt("uid");
                        EventBus.getDefault().post(event);
                    }
                }
                break;
                case CID_USERINFO_FOR_CHANNEL_FOLLOWINFO_BROADCAST: {
                    if (result == 0) {
                        //关注、取消关注成功
                        RxJsonUtil.parse(jsonData.mJsonData, FollowBoradcast.class).observeOn(Schedulers.io()).subscribe(new SimpleObserver() {
                            @Override
                            public void onNext(Object o) {
                                onFollowBroadcast((FollowBoradcast) o);
                            }

                            public void onFollowBroadcast(FollowBoradcast followBoradcast) {
                                // A follow inserts the anchor uid and an unfollow deletes it;
                                // either way a CareOpEvent with result 0 and the new state is
                                // posted.
                                if (followBoradcast.isFollow()) {
                                    FansDbUtil.saveCare(followBoradcast.anchorUid);
                                } else {
                                    FansDbUtil.deleteCare(followBoradcast.anchorUid);
                                }
                                EventBus.getDefault().post(new CareOpEvent(0, followBoradcast.anchorUid, followBoradcast.isFollow()));
                            }
                        });
                    }
                }
                break;
            }
        }

        @Override
        public void onTimeout(String tag, short sid, short cid) {
            // Only a timed-out follow or unfollow is reported, as a toast posted to the main
            // thread; other timeouts are ignored.
            if (sid == SID_USERINFO_FOR_CHANNEL && cid == CID_USERINFO_FOR_CHANNEL_RWFOLLOW) {
                //关注超时
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_channel_tip_attentionfail, 1);
                    }
                });
            }
        }
    };
}
