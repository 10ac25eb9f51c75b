/*
 * Opens another app, or a fallback link, for the page. It picks openURL when the named package is
 * installed and otherwise backupURL. It starts an ACTION_VIEW intent only if some activity can
 * handle it, and confirms code 0 whatever happened.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OpenOuterAPPMsg;
import com.netease.epay.sdk.base.util.AppUtils;

import org.json.JSONObject;

public class OpenOuterAPPHandler extends FinanceHandler<OpenOuterAPPMsg> {
    @Override
    protected void handleRequest(WebView view, Context context, OpenOuterAPPMsg msg, JsCallback callback) {
        String realURI = null;
        if (AppUtils.isPackageInstalled(msg.packageName, context) && !TextUtils.isEmpty(msg.openURL)) {
            // When the host is the epay app and the link starts with epay163, the current business
            // is exited with code FC0000 before the link is opened.
            if (AppUtils.isEpayApp(context) && msg.openURL.startsWith("epay163")) {
                BaseData.callExit("FC0000", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u8be5\u4e1a\u52a1");
            }
            realURI = msg.openURL;
        } else {
            if (!TextUtils.isEmpty(msg.backupURL)) {
                realURI = msg.backupURL;
            }
        }
        // no usable address: nothing to open
        if (realURI != null) {
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(realURI));
            // Without a resolving activity, startActivity would throw ActivityNotFoundException,
            // so unresolvable links are silently skipped.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
        callback.confirm(createRep(0, null));
    }

    @Override
    protected OpenOuterAPPMsg buildMsgFromJson(JSONObject json) {
        return new OpenOuterAPPMsg(json);
    }
}
