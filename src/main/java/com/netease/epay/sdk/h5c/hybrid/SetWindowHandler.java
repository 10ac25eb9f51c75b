/*
 * Styles the status bar and title area of the activity that hosts the web view. handleRequest
 * replies with code 7 when the web view or message is null, or when the unwrapped context is not
 * an Activity. Otherwise applyStyle updates the system UI flags. When a background colour is
 * given, it also paints the view with id atb and the status bar in that colour. A colour that
 * fails to parse is uploaded together with both style fields, and the reply is unchanged.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.inbar.InnerBarUtils;
import com.netease.epay.sdk.h5c.R;
import com.netease.epay.sdk.h5c.msg.SetWindowMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetWindowHandler extends FinanceHandler<SetWindowMsg> {

    /**
     * darkFont sets the light status-bar flag (dark icons) and otherwise clears it, leaving the other
     * system UI flags untouched.
     */
    private void applyStyle(boolean darkFont, Activity activity, SetWindowMsg setWindowMsg) {
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (darkFont) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);

        // An empty or null backgroundColor leaves both colours alone and changes only the icon
        // style.
        if (!TextUtils.isEmpty(setWindowMsg.backgroundColor)) {
            View container = activity.findViewById(R.id.atb);
            try {
                // Color.parseColor takes "#RRGGBB" or "#AARRGGBB" as well as some colour names:
                // "#FF0000" gives opaque red, while "FF0000" without the hash throws and lands in
                // the catch.
                int bgColor = Color.parseColor(setWindowMsg.backgroundColor);
                // The atb view may be absent from the layout; the status bar is still coloured in
                // that case.
                if (container != null) {
                    container.setBackgroundColor(bgColor);
                }
                InnerBarUtils.initStatusBarColor(activity, bgColor);
            } catch (Exception e) {
                Map<String, Object> comment = new HashMap<>();
                comment.put("backgroundColor", setWindowMsg.backgroundColor);
                comment.put("statusBarStyle", setWindowMsg.statusBarStyle);
                ExceptionUtil.uploadSentry("setWindowHandler", "setWindowMsg.backgroundColor:" + setWindowMsg.backgroundColor, comment);
            }
        }
    }


    @Override
    protected SetWindowMsg buildMsgFromJson(JSONObject rawJson) {
        return new SetWindowMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, SetWindowMsg request, JsCallback callback) {
        if (v == null || request == null) {
            callback.confirm(createRep(7, null));
            return;
        }

        // Any value other than exactly "light", including null or "dark", turns the
        // light-status-bar flag on, which gives dark icons.
        boolean darkStatusBar = !TextUtils.equals("light", request.statusBarStyle);

        Context realContext = getRealContext(v.getContext());
        if (realContext instanceof Activity) {
            applyStyle(darkStatusBar, (Activity) realContext, request);
        } else {
            callback.confirm(createRep(7, null));
            return;
        }
        // Code 0 is sent even when the colour failed to parse, since applyStyle handles that error
        // itself.
        callback.confirm(createRep(0, null));
    }
}
