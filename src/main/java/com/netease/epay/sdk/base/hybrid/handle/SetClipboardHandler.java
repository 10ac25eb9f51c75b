/*
 * Copies text sent by a web page onto the system clipboard and confirms success to the page.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.SetClipboardMsg;

import org.json.JSONObject;

/**
 * <p>
 * SDK, 设置粘贴板的内容
 *
 */
public class SetClipboardHandler extends FinanceHandler<SetClipboardMsg> {

    @Override
    protected void handleRequest(WebView webView, Context context, SetClipboardMsg msg, JsCallback jsCallback) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "Clipboard" only describes the clip; msg.data is the text placed on the
        // clipboard, replacing whatever was there.
        ClipData clipData = ClipData.newPlainText("Clipboard", msg.data);
        cmb.setPrimaryClip(clipData);

        // Confirms code 0 straight after setting the clip; no failure is ever reported from here.
        jsCallback.confirm(createRep(0, null));
    }

    @Override
    protected SetClipboardMsg buildMsgFromJson(JSONObject json) {
        return new SetClipboardMsg(json);
    }
}
