/*
 * Returns a screenshot to the page as a base64 PNG. The file path comes from an extra on the
 * hosting Activity's intent; the image is decoded and compressed on a background thread, and the
 * reply is posted back to the UI thread. With no path, it replies at once with an empty result.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.hybrid.msg.SetClipboardMsg;
import com.netease.epay.sdk.base.image.BitmapUtils2;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.UIDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScreenshotHandler extends FinanceHandler<BaseMsg> {
    /**
     * Passed as both size limits to decodeSampledFile.
     */
    private static final int LIMIT_SIZE = 960;
    /**
     * Target size in kilobytes passed to compressToSize.
     */
    private static final int LIMIT_KB = 100;
    private String picFilePath;

    @Override
    protected void handleRequest(WebView view, Context context, BaseMsg msg, final JsCallback jsCallback) {
        final FinanceRep financeRep = createRep(0, null);
        // Cleared on each request so that a path from an earlier call is not reused when the new
        // context has no extra.
        picFilePath = null;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                picFilePath = intent.getStringExtra("epay_screenshot_file_path");
            }
        }
        if (picFilePath != null) {
            BackgroundDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils2.decodeSampledFile(picFilePath, LIMIT_SIZE, LIMIT_SIZE);
                    bitmap = BitmapUtils2.compressToSize(bitmap, LIMIT_KB);
                    // If decoding or compression yields null, imageBase64 is null, and
                    // JSONObject.put with a null value stores no key, so data stays empty.
                    String imageBase64 = bitmap == null ? null : BitmapUtils2.toBase64Png(bitmap);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("imageBase64", imageBase64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    financeRep.result = data;
                    // Hands the reply back to the UI thread instead of confirming from the
                    // background worker.
                    UIDispatcher.runOnUiThread(null, new Runnable() {
                        @Override
                        public void run() {
                            jsCallback.confirm(financeRep);
                        }
                    });

                }
            });
        } else {
            jsCallback.confirm(financeRep);
        }
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        return new SetClipboardMsg(json);
    }
}
