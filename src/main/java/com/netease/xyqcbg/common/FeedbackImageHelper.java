/*
 * Lets a WebView page have the user pick an image, uploads it, and hands the resulting URL back to
 * the page's JavaScript. pickImageWithPermission either opens the system image chooser or asks for
 * read-storage permission first. uploadImage fetches an upload token from the API, and the success
 * callback passes it to uploadImageWithToken. That method decodes the file into a bitmap, streams
 * it through FilePickerClient, and on success calls cbgUploadFileCallback in the page. Failures at
 * each stage are reported as toasts.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbgbase.util.BitmapUtils2;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.filepicker.FilePickerClient;
import com.netease.filepicker.SuccessUploadCallback;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackImageHelper {

    /**
     * May be null; notifyUploadResult then skips the JavaScript callback, so the upload still
     * happens but the page is never told.
     */
    private WebView webView;
    public FeedbackImageHelper(WebView webView) {
        this.webView = webView;
    }


    public void openImagePicker(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 100 is how the activity's onActivityResult recognises the chosen image; the
        // selection arrives there, not here.
        context.startActivityForResult(intent, 100); 
    }

    public void pickImageWithPermission(Activity context){
        if (PermissionUtil.hasReadStoragePermission(context)) {
            openImagePicker(context);
        } else {
            // Request code 1 goes to the activity's permission-result handling; the picker is not
            // opened here after permission is granted.
            PermissionUtil.requestReadStoragePermission(context, 1);
        }
    }

    public void uploadImage(Activity context, final String imagePath) {

        fetchUploadToken(context,imagePath);
    }


    // The token arrives asynchronously; the upload starts from the callback, so this always returns null.
    private String fetchUploadToken(final Context context, final String imagePath) {

        String url;
        // Suggest mode uses the suggest.py endpoint, otherwise query.py; both send the same act
        // and no other parameters.
        if (GameContext.getInstance().isSuggestMode()) {
            url = "suggest.py?act=get_upload_image_token";
        } else {
            url = "query.py?act=get_upload_image_token";
        }

        GameContext.getInstance().getApiClient().request(url, new HashMap<String, String>(), new ProgressNetCallback(
                context, false) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // optString yields an empty string when "token" is missing, and
                // uploadImageWithToken then stops without a toast.
                String token = jsonObject.optString("token");
                uploadImageWithToken(context, imagePath,token);
            }

            @Override
            protected void onErrorResponse(JSONObject response) {
                ToastUtils.showToast(context, "获取Token失败,请稍后再试！");
            }
        });

        return null;
    }


    private void uploadImageWithToken(final Context context, final String imagePath, String token) {
        // An empty token or path ends the upload silently, with no message to the user.
        if(TextUtils.isEmpty(token)){
            return;
        }

        if(TextUtils.isEmpty(imagePath)){
            return;
        }

        FilePickerClient filePickerClient = new FilePickerClient("cbg");
        try {
            Bitmap bm = BitmapUtils2.loadBitmap(imagePath);
            // A path that cannot be decoded into a bitmap also ends silently.
            if (bm == null) {
                return;
            }
            InputStream is = BitmapUtils2.toInputStream(bm);
            // available() is passed as the upload length, so the bitmap stream is expected to
            // report its full size.
            filePickerClient.upload(context, token, is, is.available(), new SuccessUploadCallback() {
                @Override
                public void onSuccess(int statusCode, String url) throws JSONException {
                    super.onSuccess(statusCode, url);
                    notifyUploadResult(context, url);
                }

                @Override
                public void logFailure(int statusCode, String errMsg) {
                    super.logFailure(statusCode, errMsg);
                    // Errors that mention "token" are shown as a timeout; any other error message
                    // is shown as it is. Both cases are logged as an event.
                    if (errMsg.contains("token")) {
                        ToastUtils.showToast(context, "提交反馈超时,请稍后再试！");
                    } else {
                        ToastUtils.showToast(context, errMsg + ",请稍后再试！");
                    }
                    PageTracker.getInstance().logEvent("feedback_image_upload_error", errMsg);
                }
            });
        } catch (Exception e) {
            // Any exception while loading, encoding or starting the upload becomes a generic
            // failure toast.
            e.printStackTrace();
            ToastUtils.showToast(context, "上传图片失败,请稍后再试！");
        }

    }

    private void notifyUploadResult(Context context, String imageUrl){

        // JSONObject.quote turns the URL into a quoted, escaped JavaScript string literal, so
        // quotes or backslashes in it cannot break the injected call.
        if(webView!=null)
        webView.loadUrl("javascript:cbgUploadFileCallback("+JSONObject.quote(imageUrl)+")");

    }

}
