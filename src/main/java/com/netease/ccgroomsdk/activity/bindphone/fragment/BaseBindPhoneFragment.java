/*
 * Shared base for the bind-phone screens. It keeps the SMS-provider number and text from a
 * verify-code reply, shows or hides the "send a message" panel, and starts the resend countdown.
 * handleSmsResponse reads the reply's data, stores smsPhone, smsWord and getByPhone, and toggles
 * the panel. When the wait time is positive, it writes smsDeadline and posts message 1 to the
 * inherited handler, so a subclass's handleMessage2 must do the ticking. bindViews has to run
 * before setSendMsgVisible, because that method uses the views bindViews finds.
 */
package com.netease.ccgroomsdk.activity.bindphone.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.TimeUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.event.BindPhoneEvent;

public class BaseBindPhoneFragment extends BaseFragment {

    /**
     * 请求发短信的截止时间-秒
     */
    public static int smsDeadline;

    /**
     * 选择国家获取验证码回调的短信服务商电话
     */
    public String smsPhone = "";

    /**
     * 选择国家获取验证码回调的短信服务商文本
     */
    public String smsWord = "";
    /**
     * 是否是需要发短信的的国家
     */
    public boolean getByPhone = false;

    // 发短信给指定手机号
    TextView sendMsgView;
    // 发短信信息层
    LinearLayout sendMsgLayout;
    TextView sendTextView;
    TextView sendNumView;

    protected void bindViews(View view) {
        sendMsgView = view.findViewById(R.id.ccgroomsdk__tv_send_msg);
        sendMsgLayout = view.findViewById(R.id.ccgroomsdk__layout_send_msg);
        sendTextView = view.findViewById(R.id.ccgroomsdk__tv_send_text);
        sendNumView = view.findViewById(R.id.ccgroomsdk__tv_send_num);
    }

    /**
     * Hiding changes only visibility, so the old text stays until the next time the panel is
     * shown.
     */
    protected void setSendMsgVisible(boolean visible) {
        if (!visible) {
            sendMsgLayout.setVisibility(View.GONE);
            return;
        }

        sendMsgLayout.setVisibility(View.VISIBLE);
        sendTextView.setText(smsWord);
        sendNumView.setText(smsPhone);
    }

    protected void handleSmsResponse(BindPhoneEvent event) {
        if (event.data == null) {
            return;
        }

        // A missing get_by_phone reads as 0, which means getByPhone is false. A missing
        // last_get_time falls back to 60, so a reply without it still starts a 60-second
        // countdown.
        final int oiGetByPhone = event.data.optInt("get_by_phone");
        int oiLastGetTime = event.data.optInt("last_get_time", 60);
        // Only results 0 and 7 get a toast here; result 8 gets its own toast below, and other
        // codes show nothing from this method.
        if (event.result == 0) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_login_sms_code_send_success, 0);
        } else if (event.result == 7) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_get_verify_code_error_7, 0);
        }

        smsPhone = event.data.optString("sms_phone");
        smsWord = event.data.optString("sms_word");

        getByPhone = (oiGetByPhone == 1);

        setSendMsgVisible(getByPhone);

        // Worked example: last_get_time 90 at now = 1000 gives smsDeadline = 1090, and the first
        // tick is posted right away.
        if (oiLastGetTime > 0) {
            startCountdown(oiLastGetTime);

            if (event.result == 8) {
                String tips = ResourceUtils.getString(R.string.ccgroomsdk__tip_login_sms_login_deadline, oiLastGetTime);
                // If the code comes by message, the wait is shown in minutes via
                // TimeUtils.formatMinutes; otherwise it is shown in seconds.
                if (getByPhone) {
                    tips = ResourceUtils.getString(R.string.ccgroomsdk__tip_login_sms_login_deadline_minute, TimeUtils.formatMinutes(oiLastGetTime));
                }

                ToastUtil2.show(CCGRoomSDKMgr.mContext, tips, 0);
            }
        }
    }

    /*
     * 计时器
     */
    private void startCountdown(int time) {
        // Seconds since the epoch, truncated to int so they can be compared with smsDeadline.
        int nowIs = (int) (System.currentTimeMillis() / 1000);
        smsDeadline = nowIs + time;

        // Message 1 goes through the handler callback to handleMessage2, which starts the
        // repeating countdown.
        handler.obtainMessage(1).sendToTarget();
    }

    /**
     * 通过系统短信应用给指定号码发送短信
     */
    public void sendSmsTo(String phone, String body) {
        // The smsto: URI opens an SMS composer addressed to the phone, with sms_body as the
        // prefilled text. If no app can handle it, the exception is swallowed and nothing happens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理短信的应用
        }
    }

    /**
     * The base rule only checks for exactly 11 characters, with no digit check.
     */
    protected boolean isValidPhone(String phone) {
        if (StringUtil.isEmptyOrNull(phone)) {
            return false;
        }

        return (phone.length() == 11);
    }

    /**
     * A code counts as valid when it has exactly 4 characters.
     */
    protected boolean isValidSmsCode(String code) {
        if (StringUtil.isEmptyOrNull(code)) {
            return false;
        }

        return (code.length() == 4);
    }

    /**
     * Both hooks are empty here; subclasses override the ones they need.
     */
    @Override
    public void handleMessage2(Message msg) {

    }

    @Override
    public void onNetworkStateChanged(int netState) {

    }
}
