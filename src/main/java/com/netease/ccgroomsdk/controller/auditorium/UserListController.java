/*
 * Keeps a shared controller that listens for one server broadcast and turns it into nobility-level
 * events, and can also send paged viewer-list requests. getInstance creates the instance lazily,
 * and destroyInstance releases it and clears the field so the next getInstance builds a fresh one.
 * onAttached registers the broadcast listener under LOG_TAG and onReleased cancels that tag, so
 * the two calls stay paired. The broadcast and requestViewerList both route replies through the
 * single responseHandler.
 */
package com.netease.ccgroomsdk.controller.auditorium;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.ccgroomsdk.activity.event.NobilityLevel;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.base.RxRoomController;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class UserListController extends RxRoomController {

    private static final String LOG_TAG = "user_list_controller";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile UserListController instance;


    public static UserListController getInstance() {
        if (instance == null) {
            synchronized (UserListController.class) {
                if (instance == null) {
                    instance = new UserListController();
                }
            }
        }
        return instance;
    }


    @Override
    public void attachFragment(CCGRoomFragment noticeFragment) {
        super.attachFragment(noticeFragment);
    }

    @Override
    protected void release() {
        super.release();
    }

    public static void destroyInstance() {
        if (instance != null) {
            // Release runs before the field is cleared, so the old instance finishes its base
            // cleanup before getInstance can build a new one.
            instance.release();
            instance = null;
        }
    }



    @Override
    public void onAttached() {
        super.onAttached();
        // Listens for sid 6144 and cid 10; 6144 equals 0x1800, the value onResponse compares
        // against, so both literals must change together.
        TcpHelper.getInstance().recvBroadcast(LOG_TAG, (short) 6144, (short) 10, true, responseHandler);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        TcpHelper.getInstance().cancel(LOG_TAG);
    }


    /**
     * 请求观众列表
     *
     * @param page 页码
     */
    public void requestViewerList(int page) {
        try {
            JsonData jsonData = new JsonData();
            // The request names the room by the sub channel id from SDKConfig and carries the
            // caller's page number unchanged.
            jsonData.mJsonData.put("cid", SDKConfig.getInstance().getSubCid());
            jsonData.mJsonData.put("page", page);
            // Uses the same LOG_TAG key and the same handler as the broadcast listener.
            TcpHelper.getInstance().send(LOG_TAG, (short) 516, (short) 7, jsonData, true, responseHandler);
        } catch (JSONException e) {
            Log.d(LOG_TAG, "reqRoomViewerList >", e, false);
        }
    }

    private final TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String key, short sid, short cid, JsonData jsonData) {
            if (null != jsonData && null != jsonData.mJsonData) {
                // 是否请求成功
                int result = jsonData.mJsonData.optInt("result", -1);
                // A missing result reads as -1, so a reply without it is logged and dropped like a
                // failure.
                if (result != 0) {
                    Log.e(LOG_TAG, String.format(Locale.getDefault(),"TcpResponseHandler > result: %d", result), true);
                    return;
                }
                // Only this sid and cid pair reaches the event post; replies with any other pair
                // stop here after passing the result check.
                if (sid == 0x1800 && cid == 10) {
                    try {
                        // A missing score reads as 0 and is still posted.
                        int score = jsonData.mJsonData.optInt("score");
                        EventBus.getDefault().post(NobilityLevel.of(score));
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "parser user num json error " + e.toString(), false);
                    }
                }
            } else {
                Log.e(LOG_TAG, "TcpResponseHandler > data is null", true);
            }
        }

        @Override
        public void onTimeout(String tag, short sid, short cid) {
            Log.e(LOG_TAG, String.format("tcp time out, sid: %s, cid: %s", sid, cid), true);
        }
    };

}
