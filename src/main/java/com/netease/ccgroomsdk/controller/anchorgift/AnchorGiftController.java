/*
 * Singleton that asks the server for the viewer's redeem code over TCP and caches the reply for
 * the gift dialog. requestRedeemCode sends an empty request. The shared handler checks each reply,
 * and for that same command pair parses the data into redeemCodeModel and posts an
 * AnchorGiftEvent. Readers should wait for that event before calling getRedeemCodeModel, which is
 * null until a reply with data arrives and again after release.
 */
package com.netease.ccgroomsdk.controller.anchorgift;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.JsonModel;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AnchorGiftController extends BaseRoomController {

    private static final String TAG_ANCHOR_GIFT = "TAG_ANCHOR_GIFT";
    private static volatile AnchorGiftController instance;
    private RedeemCodeModel redeemCodeModel;

    /**
     * One handler instance serves every request sent with this tag.
     */
    private final TcpResponseHandler tcpResponseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag,
                               short sid,
                               short cid,
                               JsonData data) {
            if (data == null || data.mJsonData == null) {
                Log.e(TAG_ANCHOR_GIFT, "TcpResponseHandler > data is null", true);
                return;
            }
            // A reply without a result key counts as -1, so it is rejected and logged like any
            // non-zero result.
            final int result = data.mJsonData.optInt("result", -1);
            if (result != 0) {
                Log.e(TAG_ANCHOR_GIFT, String.format(Locale.getDefault(), "TcpResponseHandler > result: %d", result), true);
                return;
            }
            // Only the service and command ids used by requestRedeemCode are handled; other
            // successful replies are ignored.
            if (sid == -23709 &&
                    cid == 6) {
                handleRedeemCodeResponse(data.mJsonData);
            }
        }
    };

    public static AnchorGiftController getInstance() {
        if (instance == null) {
            synchronized (AnchorGiftController.class) {
                if (instance == null) {
                    instance = new AnchorGiftController();
                }
            }
        }
        return instance;
    }

    public RedeemCodeModel getRedeemCodeModel() {
        return redeemCodeModel;
    }

    @Override
    protected void release() {
        super.release();
        redeemCodeModel = null;
    }

    public void requestRedeemCode() {
        TcpHelper.getInstance().send(
                TAG_ANCHOR_GIFT,
                (short) -23709,
                (short) 6,
                new JsonData(),
                true,
                tcpResponseHandler);

    }

    private void handleRedeemCodeResponse(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            redeemCodeModel = JsonModel.parseObject(data, RedeemCodeModel.class);
        }
        // The event is posted even when data is missing, so subscribers may find the earlier model
        // or null.
        EventBus.getDefault().post(new AnchorGiftEvent(0));
    }
}
