/*
 * Connects WebView file-upload requests to the system content picker and camera inside a hosting
 * Fragment. Each entry point (the two legacy openFileChooser overloads and onShowFileChooser)
 * stores its pending callback, then openMediaFileChooser builds a GET_CONTENT intent and asks the
 * host SdkActivity for camera permission. The permission callbacks either open the picker or
 * camera, or answer the callback with null. The host must forward onActivityResult here, where the
 * first chosen image is compressed on a background thread before the callback is answered on the
 * UI thread.
 */
package com.netease.epay.sdk.base.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.image.BitmapUtils2;
import com.netease.epay.sdk.base.simpleimpl.SdkPermissionDelegate;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base.util.UriUtil;

import java.io.File;
import java.util.List;

public class SdkWebChromeClient extends WebChromeClient implements  SdkPermissionDelegate {

    /**
     * Request codes matched in onActivityResult: 20 for the picker-with-camera flow, 21 for direct
     * video capture.
     */
    private static final int FILE_REQUEST_CODE_IMAGE = 20;
    private static final int FILE_REQUEST_CODE_VIDEO = 21;
    /**
     * Passed to requestSDKPermission and matched in both permission callbacks.
     */
    private static final int PERMISSION_REQUEST_FILE_CHOOSE = 40;

    /**
     * Pending single-Uri callback from the legacy entry points; it is set to null once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending array callback from onShowFileChooser; when set, it takes precedence over
     * uploadMessage in onActivityResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Built before the permission request and read when permission is granted, so it carries the
     * accept type across that asynchronous step.
     */
    private Intent originMediaIntent = null;
    /**
     * Target file of the latest camera photo; used as the result when the camera returns no data,
     * and compared during compression to decide whether to overwrite in place.
     */
    private Uri imageFileUri;

    Fragment fragment;

    public SdkWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Keep
    //旧版WebView的文件选择入口
    public void openFileChooser(ValueCallback valueCallback, String acceptType){
        uploadMessage = valueCallback;
        openMediaFileChooser(acceptType);
    }

    @Keep
    //旧版WebView的文件选择入口
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture){
        uploadMessage = valueCallback;
        openMediaFileChooser(acceptType);
    }

    /**
     * Only the first accept type is used; returning true means this client takes over the
     * callback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessageAboveL = valueCallbacks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openMediaFileChooser(fileChooserParams.getAcceptTypes()[0]);
        }
        return true;
    }


    private void openMediaFileChooser(String type) {
        originMediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        originMediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
        String _type = TextUtils.isEmpty(type) ? "image/*" : type;
        originMediaIntent.setType(_type);
        List<ResolveInfo> list =
                fragment.getActivity().getPackageManager().queryIntentActivities(originMediaIntent, -1);
        // If no activity can handle the intent, pending callbacks are answered with null and a
        // toast is shown; otherwise the host activity, cast to SdkActivity, requests CAMERA and
        // later calls back with code 40.
        if (list == null || list.size() == 0) {
            answerPendingWithNull();
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.epaysdk_base_unsupport_picking_file));
        } else {
            ((SdkActivity)fragment.getActivity())
                    .requestSDKPermission(PERMISSION_REQUEST_FILE_CHOOSE, this, Manifest.permission.CAMERA);
        }
    }

    /**
     * For image types this shows a chooser over the content intent plus a camera entry; for video
     * types it launches video capture directly and skips the picker.
     */
    private void imageChooserDialog(Intent intent) {

        if (intent == null) {
            return;
        }

        final Intent chooserIntent = Intent.createChooser(intent, fragment.getString(R.string.epaysdk_base_file_chooser_title));
        String type = intent.getType();
        Intent pictureIntent = new Intent();
        type = TextUtils.isEmpty(type) ? "image/*" : type;
        if (type.contains("image" )){
            pictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // A millisecond timestamp in the name gives each capture its own file.
            File imageFile = new File(FileUtil.getExternalFilePath(fragment.getActivity(), "epaysdk_Webview"), System.currentTimeMillis() + "_temp.jpg");

            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            // Stored so the result handlers can fall back to this file when the camera returns no
            // data.
            imageFileUri = Uri.fromFile(imageFile);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        } else if (type.contains("video")){
            pictureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            pictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//设置视频质量为低
            pictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//限制最长为10秒
            // Video returns early with code 21, so the chooser is never shown for it.
            fragment.startActivityForResult(pictureIntent, FILE_REQUEST_CODE_VIDEO);
            return;
        }
        //选择多个入口
        Intent[] intents = {pictureIntent};
        // EXTRA_INITIAL_INTENTS adds the camera capture as an extra option beside the apps that
        // handle the content intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        fragment.startActivityForResult(chooserIntent, FILE_REQUEST_CODE_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_REQUEST_CODE_IMAGE || requestCode == FILE_REQUEST_CODE_VIDEO) {
            // Nothing is pending, so the result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                // The camera writes to EXTRA_OUTPUT and may return no data, so on success the
                // prepared file Uri is used instead.
                if (result == null && resultCode == Activity.RESULT_OK && requestCode == FILE_REQUEST_CODE_IMAGE && imageFileUri != null){
                    result = imageFileUri;
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (uploadMessageAboveL == null)
            return;
        // Results are taken from the clip items first, then replaced by the single data Uri if
        // present, then, for images only, the camera file is used if nothing else was found.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string overrides the clip list, e.g. an intent with data and three clip
                // items yields one Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (results == null && requestCode == FILE_REQUEST_CODE_IMAGE && imageFileUri != null){
                results = new Uri[]{imageFileUri};
            }
        }
        // Only the first image is compressed, off the main thread: the camera file in place, a picked
        // image into a new file; the callback then gets just that one Uri, dropping any others picked.
        if (requestCode == FILE_REQUEST_CODE_IMAGE && results != null && results.length > 0) {
            final Uri imageUri = results[0];
            BackgroundDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Uri uploadUri = imageUri;
                    // If no file path can be resolved, the original Uri is sent without
                    // compression.
                    String compressedFilePath = UriUtil.getPath(fragment.getContext(), imageUri);
                    if (compressedFilePath != null && compressedFilePath.length() > 0) {
                        String targetFilePath = compressedFilePath;
                        // The camera file is compressed in place; a picked image is written to a
                        // new file so its source is left unchanged.
                        if (!imageUri.equals(imageFileUri)) {
                            targetFilePath = new File(FileUtil.getExternalFilePath(fragment.getActivity(), "epaysdk_Webview"), System.currentTimeMillis() + "_compressed.jpg").getAbsolutePath();
                        }
                        BitmapUtils2.compressImageFile(compressedFilePath, fragment.getContext(), targetFilePath);
                        // If compression produced no file, the uncompressed Uri is kept.
                        if (new File(targetFilePath).exists()) {
                            uploadUri = Uri.fromFile(new File(targetFilePath));
                        }
                    }
                    final Uri resultUri = uploadUri;
                    // The callback is answered back on the UI thread, after the background work.
                    UIDispatcher.runOnUiThread(null, new Runnable(){
                        @Override
                        public void run() {
                            uploadMessageAboveL.onReceiveValue(new Uri[]{resultUri});
                            uploadMessageAboveL = null;
                        }
                    });
                }
            });
        }else {
            // Video results, cancellations and empty results pass through unchanged; a cancel
            // gives null.
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    @Override
    public void onSDKPermissionGranted(int requestCode) {
        switch (requestCode) {
            case PERMISSION_REQUEST_FILE_CHOOSE:
                imageChooserDialog(originMediaIntent);
                break;
        }
    }

    /**
     * Both callback styles are answered with null on denial.
     */
    @Override
    public void onSDKPermissionDenied(int requestCode, String permissionName) {
        switch (requestCode) {
            case PERMISSION_REQUEST_FILE_CHOOSE:
                answerPendingWithNull();
                break;
        }
    }

    /**
     * Both callback styles are answered with null and cleared.
     */
    private void answerPendingWithNull() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }
}
