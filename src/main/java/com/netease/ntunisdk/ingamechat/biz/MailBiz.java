/*
 * Requests a page of mail by limit and before_time under a single command id and turns the reply
 * into a MailInfo list for a GetMailListHandler. getMailList only builds, logs and sends, catching
 * any exception; the result arrives later through handleResponse, which routes only
 * CMD_GETMAILLIST and ignores other ids.
 */
package com.netease.ntunisdk.ingamechat.biz;

import com.netease.ntunisdk.ingamechat.handlers.GetMailListHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.MailInfo;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.RpcId;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailBiz extends BaseBiz {

    private static final int CMD_GETMAILLIST = 175;

    private static final String TAG = "mail";


    public MailBiz(NetManager net) {
        super(net);
    }

    public void getMailList(int limit, long beforeTime, RpcId mRpcId) {
        try {
            JSONObject data = new JSONObject();
            data.put("limit", limit);
            data.put("before_time", beforeTime);

            L.d(TAG, "[getMailList] send :\n" + data.toString());

            mNetManager.request(CMD_GETMAILLIST, data, mRpcId);
        } catch (Exception e) {
            L.e(TAG, "[getMailList] :: " + e.getMessage());
        }
    }

    /**
     * Any id other than CMD_GETMAILLIST is silently dropped, matching what canHandle accepts.
     */
    @Override
    public void handleResponse(int requestid, Response rsp, Object obj) {
        switch (requestid) {
            case CMD_GETMAILLIST:
                getMailListResponse(rsp, obj);
                break;
            default:
                break;
        }
    }

    /**
     * The handler object is cast without a check. On error, or for a missing or empty data array,
     * the list stays null and count and next stay 0. Every array element becomes a MailInfo with
     * no null filtering, so the list size equals the array length; for example, four elements give
     * four mails.
     */
    private void getMailListResponse(Response rsp, Object obj) {
        GetMailListHandler handler = (GetMailListHandler) obj;

        int errorCode = rsp.getErrorcode();
        int next = 0;
        int count = 0;
        List<MailInfo> mMails = null;

        if (errorCode == 0) {
            JSONObject jsonObject = rsp.getPayloadJson();
            L.d(TAG, "[getMailList] recv :\n" + jsonObject.toString());

            count = jsonObject.optInt("count");
            next = jsonObject.optInt("nextCursor");

            JSONArray mailArray = jsonObject.optJSONArray("data");
            int mailCount = mailArray == null ? 0 : mailArray.length();
            if (mailCount > 0) {
                mMails = new ArrayList<>(mailCount);
                for (int i = 0; i < mailCount; ++i) {
                    MailInfo mailInfo = new MailInfo(mailArray.optJSONObject(i));
                    mMails.add(mailInfo);
                }
            }
        }

        handler.onResult(mMails, count, next, errorCode, rsp.getErrormsg());
    }

    @Override
    public boolean canHandle(int requestid) {
        return requestid == CMD_GETMAILLIST;
    }


}
