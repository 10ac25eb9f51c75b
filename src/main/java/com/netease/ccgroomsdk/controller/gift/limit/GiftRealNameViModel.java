/*
 * Keeps the signed-in user's real-name data as a JSON string in a LiveData. An HTTP request fills
 * it after login, and a matching TCP broadcast replaces it. The single instance from getInstance
 * registers itself on the event bus, so login and logout events reach it only once getInstance has
 * been called. LOGIN_SUCCESS resets the request budget, starts fetchRealName and registers the
 * broadcast handler. LOGOUT sets an empty string and zeroes the budget. Values from network
 * callbacks are posted to the main thread first, because LiveData.setValue must run there.
 */
package com.netease.ccgroomsdk.controller.gift.limit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.jwt.JwtCallback;
import com.netease.cc.utils.jwt.JwtManager;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用户实名信息：登录后通过 HTTP 拉取，并监听 TCP 广播更新
 */
public class GiftRealNameViModel extends ViewModel {
    private final MutableLiveData<String> realNameLiveData = new MutableLiveData<>();
    /**
     * Caps how many requests fetchRealName sends per login; it is decremented before each attempt,
     * so a reset to 3 allows three requests.
     */
    private int remainingFetchCount = 3;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile GiftRealNameViModel instance = null;

    private GiftRealNameViModel() {
        EventBusUtil.register(this);
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN), so the LiveData is set directly here without
     * posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        switch (event.type) {
            case LOGOUT:
                realNameLiveData.setValue("");
                // Zero means the next fetchRealName call drops the count to -1 and returns without
                // sending a request.
                remainingFetchCount = 0;
                break;
            case LOGIN_SUCCESS:
                remainingFetchCount = 3;
                fetchRealName();
                subscribeRealName();
                break;
        }
    }

    public static GiftRealNameViModel getInstance() {
        if (instance == null) {
            synchronized (GiftRealNameViModel.class) {
                if (instance == null) {
                    instance = new GiftRealNameViModel();
                }
            }
        }

        return instance;
    }

    public void subscribeRealName() {
        TcpResponseHandler realNameHandler = new TcpResponseHandler() {
            @Override
            public void onResponse(String s, short serviceId, short cid, JsonData jsonData) {
                // Reacts only to the service and command IDs registered below; any other response
                // reaching this handler is ignored.
                if (serviceId == -24283 && cid == 12291) {
                    ErrorLogger.info("GiftRealNameViModel", "onEvent ： " + jsonData);
                    final JSONObject data = jsonData.optData();
                    // A broadcast with no data object becomes an empty string, the same value
                    // logout sets.
                    final String realName = (data != null ? data.toString() : "");
                    MainThread.post(new Runnable() {

                        @Override
                        public void run() {
                            realNameLiveData.setValue(realName);
                        }
                    });
                }
            }
        };
        ErrorLogger.info("GiftRealNameViModel", "recvBroadcast CID_41253_12291_USER_REAL_NAME");
        TcpHelper.getInstance().recvBroadcast("GiftRealNameViModel", (short) -24283, (short) 12291, true, realNameHandler);
    }

    /**
     * Returns null until a value has been set, and an empty string after logout.
     */
    public String getRealName() {
        return realNameLiveData.getValue();
    }

    private void fetchRealName() {
        // Trace from a login reset to 3: calls leave 2, 1 and 0 and send requests; the fourth
        // leaves -1 and stops, which also ends the onJwt retry loop below.
        remainingFetchCount--;
        if (remainingFetchCount < 0) {
            ErrorLogger.warn("GiftRealNameViModel", "fetchUserRealNameInfo over fetchCount !!");
            return;
        }

        final JwtManager.JwtListener jwtListener = new JwtManager.JwtListener() {

            @Override
            public void onError(String msg) {
                ErrorLogger.warn("GiftRealNameViModel", msg);
            }

            // 拿到 JWT 后重新请求，次数受 remainingFetchCount 限制
            @Override
            public void onJwt(String token) {
                fetchRealName();
            }

        };

        HttpManager.requestWithJwt(UrlBuilder.buildAuthUrl(ServerUrls.registInfoPath)
                , null
                , Collections.<String, String>emptyMap()
                , new JwtCallback(jwtListener) {

                    @Override
                    public void onRequestFailed(Exception e, int code) {
                        ErrorLogger.error("GiftRealNameViModel", e);
                    }

                    @Override
                    public void onRequestSucceeded(JSONObject response, int code) {
                        handleRealNameResponse(response);
                    }

                }, jwtListener);
    }

    private void handleRealNameResponse(JSONObject response) {
        try {
            ErrorLogger.info("GiftRealNameViModel", "response : " + response);
            // If the response has no data object, toString throws a NullPointerException that the
            // catch below logs, leaving the stored value unchanged.
            final String realName = response.optJSONObject("data").toString();
            MainThread.post(new Runnable() {

                @Override
                public void run() {
                    realNameLiveData.setValue(realName);
                }
            });
        } catch (Exception e) {
            ErrorLogger.error("GiftRealNameViModel", e);
        }
    }
}
