/*
 * Builds and sends three TCP requests for a security verification flow: fetching verification
 * info, submitting a verification answer, and fetching the security switch state. Each method
 * fills a pooled JsonData payload, derives a response key from the same command id plus a
 * per-request sub id, and hands both to TcpHelper with the caller's handler. The shared device id
 * goes into the "sn" field of the first two payloads. On a JSONException the failure is logged and
 * nothing is sent.
 */
package com.netease.ccgroomsdk.controller.d;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.rx.TcpRx;
import com.netease.ccgroomsdk.config.AppConfig;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * @brief 安全验证请求
 */
public class GuessSecurityClient {
    /**
     * @brief 获得验证信息
     */
    public void fetchGuessSecurityInfo2(int fromWhere, TcpResponseHandler responseHander) {
        // The key appends fromWhere to the command and sub id, so concurrent fetches for different
        // sources register under distinct response keys, unlike the other two requests, which use
        // TcpRx.buildKey.
        String receive_cmdKey = String.format("%s_%s_%s",
                (short) -24289, (short) 1, fromWhere);
        JsonData sendData = JsonData.obtain();
        try {
            sendData.mJsonData.put("new_version", 2);
            sendData.mJsonData.put("from_where", fromWhere);
            sendData.mJsonData.put("sn", AppConfig.getDeviceId3());
            // The request is only sent after every field was put; a put that throws skips the send
            // entirely.
            TcpHelper.getInstance().send(receive_cmdKey, (short) -24289,
                    (short) 1, sendData, false, responseHander);
        } catch (JSONException e) {
            Log.info("TAG_GUESS",
                    String.format(Locale.getDefault(), "fetchGuessSecurityInfo(%s)", fromWhere), e, true);
        }
    }

    /**
     * @param response 验证结果
     * @param verifyType 验证类型，3短信验证，其他密码验证
     * @param questionsAnswerList 答案列表
     */
    public void sendGuessSecurityVerify2(final String response, final int verifyType,
                                         List<String> questionsAnswerList, TcpResponseHandler responseHander) {
        String key = TcpRx.buildKey((short) -24289,
                (short) 3
        );
        JsonData sendData = JsonData.obtain();
        try {
            String verifyKey = verifyType == 3 ? "sms" : "pwd";
            sendData.mJsonData.put(verifyKey, response);
            sendData.mJsonData.put("type", verifyType);
            sendData.mJsonData.put("sn", AppConfig.getDeviceId3());
            // The "sec" array is added only for a non-empty list, so a null or empty answer list
            // leaves the field out rather than sending an empty array.
            if (questionsAnswerList != null && questionsAnswerList.size() > 0) {
                JSONArray ansArray = new JSONArray();
                for (int index = 0;index < questionsAnswerList.size(); ++index) {
                     ansArray.put(questionsAnswerList.get(index));
                }
                sendData.mJsonData.put("sec", ansArray);
            }

            TcpHelper.getInstance().send(key, (short) -24289,
                    (short) 3, sendData, false, responseHander);
        } catch (JSONException e) {
            Log.info("TAG_GUESS", "sendGuessSecurityVerify() exception!", e, true);
        }
    }

    /**
     * @brief 获得安全开关信息
     */
    public void fetchGuessSecurityState(TcpResponseHandler responseHander) {
        // This request carries no fields: an empty JsonData is sent.
        String key = TcpRx.buildKey((short) -24289,
                (short) 5
        );
        TcpHelper.getInstance().send(key, (short) -24289,
                (short) 5,
                JsonData.obtain(), false, responseHander);
    }
}
