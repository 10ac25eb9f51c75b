/*
 * Singleton controller that fetches the activity plugin config over HTTP and later hands the
 * matching entry to one registered listener. requestActivityData stores the parsed list in
 * configModel, and notifyListener reads it to look up an entry by activity id. A notify before any
 * successful reply therefore forwards a null entry. releaseInstance releases the controller, which
 * drops the listener, and forgets the singleton, so the next getInstance starts with no config.
 */
package com.netease.ccgroomsdk.controller.activityplugin;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.base.RxRoomController;

import org.json.JSONObject;

import java.util.List;

public class ActivityPluginController extends RxRoomController {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile ActivityPluginController instance;

    private ActivityDataListener listener;
    private ActConfigJsonModel configModel;

    public static ActivityPluginController getInstance() {
        if (instance == null) {
            synchronized (ActivityPluginController.class) {
                if (instance == null) {
                    instance = new ActivityPluginController();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachFragment(CCGRoomFragment ccgRoomFragment) {
        super.attachFragment(ccgRoomFragment);
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    @Override
    protected void release() {
        super.release();
        // Only the listener is dropped here; configModel stays until releaseInstance forgets the
        // whole instance.
        listener = null;
    }

    public void setListener(ActivityDataListener listener) {
        this.listener = listener;
    }

    public void requestActivityData(int roomId, int topCid) {

        final String loginUid = UserInfoHelper.getUid();
        HttpManager.newRequest()
                .url(UrlBuilder.getApiUrl(ServerUrls.dashenPluginListPath))
                .param("isanchor", "0")
                .param("room_id", String.valueOf(roomId))
                .param("channel_id", String.valueOf(topCid))
                .param("user_uid", StringUtil.isEmptyOrNull(loginUid) ? 0 : loginUid)
                .param("platform", SDKConfig.getInstance().getPlatform())
                .build()
                .execute(new BaseResponseCallback() {
                    @Override
                    public void onError(Exception e, int status) {
                        // Failures are only logged; configModel keeps whatever an earlier reply
                        // stored.
                        Log.e("activity_plugin_controller", "requestActData error" + e, true);
                    }

                    @Override
                    public void onResponse(JSONObject root, int returnCode) {
                        JSONObject data = root.optJSONObject("data");
                        // A reply without a data object leaves the previous config in place; a
                        // present one replaces it whole.
                        if (data != null) {
                            configModel = JsonModel.parseObject(data, ActConfigJsonModel.class);
                        }
                    }
                });

    }

    public void notifyListener(String funcStr, int actId, JSONObject viewerJsonObj, int publicType) {
        if (listener != null) {
            // The bean passed on may be null, either because no config has arrived or because no
            // entry has this actId, so the listener must handle that. Nothing is sent when no
            // listener is set.
            List<ActConfigJsonModel.DataBean> configList = configModel == null ? null : configModel.getData();
            ActConfigJsonModel.DataBean lastBean =
                    ActConfigJsonModel.DataBean.getDataBeanByActivityId(configList, actId);
            listener.onActivityData(lastBean, funcStr, viewerJsonObj, publicType);
        }
    }

}
