/*
 * Takes a photo through PPHelper at a web page's request, shrinks it and returns it to the page as
 * base64 under "idCardPhoto". buildMsgFromJson stores photoType on the instance, handleRequest
 * starts the capture, and the capture result arrives in path. path decodes and encodes on a
 * background thread, deletes the captured file and confirms on the UI thread. The callback is kept
 * in a field so path can reach it; when no photo arrives or any step throws, the page gets code 7.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.netease.epay.brick.picpick.PPHelper;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.image.BitmapUtils2;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;

import java.io.File;

import org.json.JSONObject;

/**
 * <p>
 * SDK, 拍身份证照片
 *
 */
public class TackIdPhotoHandler extends FinanceHandler<BaseMsg> {

    /**
     * Size limit passed to toBase64Compressed when encoding the photo.
     */
    private static final int MAX_FILE_SIZE_KB = 100;
    /**
     * Width and height bounds passed to decodeSampledFile so a large photo is sampled down while
     * it is decoded.
     */
    private static final int MAX_PIC_SIZE = 1000;
    String photoType;
    JsCallback jsCallback;

    @Override
    protected void handleRequest(WebView webView, Context context, BaseMsg msg, final JsCallback jsCallback) {
        // A photoType of "face" switches PPHelper into its face mode; any other value, including
        // empty, uses the default mode.
        PPHelper.take(context, "face".equals(photoType), new PPHelper.PPResult() {
            @Override
            public void get(String path) {
                path(path);
            }
        });
        // path reports through this field, not through the handleRequest parameter.
        this.jsCallback = jsCallback;
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        if (json != null) {
            photoType = json.optString("photoType");
        }
        return null;
    }

    public void path(final String path) {
        // A null path means no photo was taken.
        if (path != null) {
            // Decoding and encoding are moved off the calling thread onto the background
            // dispatcher.
            BackgroundDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final FinanceRep financeRep = FinanceRep.createRep(0, "", command);
                        JSONObject data = new JSONObject();
                        Bitmap bitmap = BitmapUtils2.decodeSampledFile(path, MAX_PIC_SIZE, MAX_PIC_SIZE);
                        //原图太大时,进行一次压缩
                        String bitmapStr = BitmapUtils2.toBase64Compressed(bitmap, MAX_FILE_SIZE_KB);
                        // The bitmap is recycled once encoded, since only the base64 string is
                        // sent on.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // A null encoding throws here and lands in the catch, which reports code
                        // 7.
                        LogUtil.d("TackIdPhotoHandler : bitmap base64 length:" + bitmapStr.length());
                        data.put("idCardPhoto", bitmapStr);
                        financeRep.result = data;
                        // The captured file is deleted after encoding, so the image is not left on
                        // storage.
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        // confirm is posted to the UI thread because this code runs on the
                        // background dispatcher.
                        UIDispatcher.runOnUiThread(null, new Runnable() {
                            @Override
                            public void run() {
                                jsCallback.confirm(financeRep);
                            }
                        });
                    } catch (Exception e) {
                        // Any failure here is logged and reported to the page the same way as no photo.
                        e.printStackTrace();
                        UIDispatcher.runOnUiThread(null, new Runnable() {
                            @Override
                            public void run() {
                                jsCallback.confirm(FinanceRep.createRep(7, "", command));
                            }
                        });
                    }
                }
            });
        } else {
            // With no photo, code 7 is confirmed directly on the calling thread.
            jsCallback.confirm(FinanceRep.createRep(7, "", command));
        }
    }
}
