/*
 * Liveness-detection screen built on LivenessMainTestActivity that tracks each stage and sends the
 * result to the server for checking. It adds itself to FaceActivityStack on create and removes
 * itself on destroy. A liveness success starts LivenessFrameUploadTask, which reads
 * verificationData from a LivenessDetectionFrames value on a background thread. Back on the main
 * thread, the task posts that data Base64-encoded to "face_check.data". The response either ends
 * the flow through FaceActivityStack, with "000000" on success, or opens a dialog chosen by the
 * return code. Every tracking call goes through trackEvent, which adds shared fields before
 * sending.
 */
package com.netease.epay.sdk.face.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gzt.faceid5sdk.LivenessMainTestActivity;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.result.FaceActivityStack;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.dialog.FaceDialogHelper;
import com.netease.epay.sdk.model.JsonBuilder;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaceRecognizeGZTActivity extends LivenessMainTestActivity {
    private FaceDialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View backView = findViewById(R.id.oliveapp_close_image_button);
        // Guarded by a null check, so a layout without this id simply gets no close handler; when
        // the button exists it acts like the back key.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        dialogHelper = new FaceDialogHelper(this);
        trackFaceDetectEvent("enter", null);
        // Added to FaceActivityStack here and removed in onDestroy, so the stack holds this screen
        // only while it exists.
        FaceActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceActivityStack.removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back is routed into onLivenessFail with code 5 and no
        // frames, which skips the livingDetectResult event, and the click is then recorded on its
        // own.
        onLivenessFail(5, null);
        trackFaceDetectEvent("backButtonClicked", null);
    }


    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        super.a();
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        trackFaceDetectEvent("initFaceDetectResult", map);
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        // Appending "" keeps the map value a String even when the message is null, which then
        // becomes the text "null".
        map.put("resultdesc", e.getMessage() + "");
        trackFaceDetectEvent("initFaceDetectResult", map);
    }

    @Override
    public void onLivenessSuccess(OliveappFaceInfo oliveappFaceInfo) {
        // Calls the superclass two-argument version directly with null frames, passing over this
        // class's own two-argument override; the task started next reads the frame data.
        super.onLivenessSuccess(null, oliveappFaceInfo);
        new LivenessFrameUploadTask().execute();

        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        trackFaceDetectEvent("livingDetectResult", map);
    }

    @Override
    public void onLivenessFail(int errCode, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(errCode, livenessDetectionFrames);
        // 5: 用户取消，不上报
        if (errCode != 5) {
            Map<String, String> map = new HashMap<>();
            map.put("result", "fail");
            // e.g. errCode 4 gives "4&检测超时，请重试" and errCode 3 gives "3&".
            map.put("resultdesc", errCode + "&" + (errCode == 4 ? "检测超时，请重试" : ""));
            trackFaceDetectEvent("livingDetectResult", map);
        }
    }

    private void showRetryDialog(String retcode, String retdesc, String buttonDesc) {
        // The single button records failPop/tryAgain with state 1 and then ends the flow with the
        // original code and message.
        dialogHelper.showSingleButtonDialog(retcode, retdesc, buttonDesc, new Runnable() {
            @Override
            public void run() {
                Map<String, String> cancel = new HashMap<>();
                cancel.put("state", "1");
                trackEvent("failPop", "tryAgain", cancel);
                showErrorDialog(retcode, retdesc);
            }
        });
    }

    protected void showErrorDialog(String code, String msg) {
        // No dialog is built here; the code and message go straight to
        // FaceActivityStack.finishWithEvent.
        FaceActivityStack.finishWithEvent(this, code, msg);
    }


    private class LivenessFrameUploadTask extends AsyncTask<Void, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the loading indicator
            // is shown before any packaging work starts.
            LoadingHandler.getInstance().showLoading(FaceRecognizeGZTActivity.this);

        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            // Times the call below and logs how long it took; a null result makes the task result
            // null, which uploadFaceData turns into a failure.
            long start = System.currentTimeMillis();
            LivenessDetectionFrames livenessDetectionFrames = b();
            LogUtil.d("gzt face pkg cost ms:" + (System.currentTimeMillis() - start));

            if (livenessDetectionFrames == null) {
                return null;
            } else {
                byte[] verificationData = livenessDetectionFrames.verificationData;
                return verificationData;
            }
        }

        @Override
        protected void onPostExecute(byte[] data) {
            // onPostExecute runs on the main thread, so the request and any dialogs below are
            // started from there.
            uploadFaceData(data);
        }

        protected void uploadFaceData(final byte[] data) {
            // Null or empty data reports onSDKUsingFail with code "2002" and the
            // epaysdk_face_bytes_null message, and no request is sent.
            if (data == null || data.length == 0) {
                FaceRecognizeGZTActivity.this.b.onSDKUsingFail(getString(R.string.epaysdk_face_bytes_null), "2002");
                return;
            }

            trackFaceDetectEvent("requestFaceDetect", null);
            HttpClient.startRequest("face_check.data", new IParamsCallback() {
                @Override
                public JSONObject getJsonObject() {
                    // The request body is built only when HttpClient asks for it, so the Base64
                    // encoding and its timing log happen inside this callback.
                    JSONObject jsonObject = new JsonBuilder().addBizType().build();
                    long start = System.currentTimeMillis();
                    // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
                    String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                    LogUtil.d("gzt face bytes 2 base64 cost ms:" + (System.currentTimeMillis() - start));

                    FaceController faceController = (FaceController) ControllerRouter.getController("face");
                    // Without a registered "face" controller, faceDetectBizType and uuid are left
                    // out, and only the biz type and the data package are sent.
                    if(faceController != null){
                        LogicUtil.jsonPut(jsonObject, "faceDetectBizType", faceController.getFaceDetectBizType());
                        LogicUtil.jsonPut(jsonObject, "uuid", faceController.uuid);
                    }
                    LogicUtil.jsonPut(jsonObject, "dataPackage", base64);
                    return jsonObject;
                }
            }, false, FaceRecognizeGZTActivity.this, new NetCallback<Object>() {
                @Override
                public void success(FragmentActivity context, Object data) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "success");
                    trackFaceDetectEvent("faceDetectResult", map);
                    // Success also ends through showErrorDialog, here with code "000000" and the
                    // success string.
                    showErrorDialog("000000", FaceRecognizeGZTActivity.this.getResources().getString(R.string.epaysdk_face_succ));
                }

                @Override
                public void onUnhandledFail(FragmentActivity context, NewBaseResponse retObj) {
                    Map<String, String> fail = new HashMap<>();
                    fail.put("result", "fail");
                    fail.put("resultdesc", retObj.toString());
                    trackFaceDetectEvent("faceDetectResult", fail);
                    // The return code chooses what follows: "090083" and "090084" show a
                    // one-button dialog that then ends the flow, "090082" offers retry or cancel,
                    // and any other code ends the flow at once.
                    switch (retObj.retcode) {
                        case "090083":
                        case "090084":
                            showRetryDialog(retObj.retcode, retObj.retdesc, getString(R.string.epaysdk_known));
                            break;
                        case "090082":
                            dialogHelper.showRetryDialog(retObj.retcode, retObj.retdesc, new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> tryAgain = new HashMap<>();
                                    tryAgain.put("state", "2");
                                    trackEvent("failPop", "tryAgain", tryAgain);
                                    // Retry records state 2 and restarts detection in this screen
                                    // instead of finishing it.
                                    restartDetection();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> cancel = new HashMap<>();
                                    cancel.put("state", "1");
                                    trackEvent("failPop", "cancel", cancel);
                                    // Cancel records state 1 and ends the flow with the server's
                                    // code and message.
                                    showErrorDialog(retObj.retcode, retObj.retdesc);
                                }
                            });

                            break;
                        default:
                            showErrorDialog(retObj.retcode, retObj.retdesc);
                    }

                }
            });


        }
    }

    private void trackEvent(String clickId, String event, Map<String, String> extra) {
        // A null map is replaced with a new one; a passed map is changed in place, so the caller's
        // map also gains the isNewUser entry.
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("isNewUser", "1");
        extra.put("", "");
        // DATrackUtil receives the event first, then the fixed "faceDetect", then clickId.
        DATrackUtil.trackEvent(event, "faceDetect", clickId, extra);
        LogUtil.v("data track : " + extra.toString());
    }

    private void trackFaceDetectEvent(String event, Map<String, String> extra) {
        // Every face-detection event uses "faceDetect" as its click id.
        trackEvent("faceDetect", event, extra);
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames
                                          livenessDetectionFrames, OliveappFaceInfo oliveappFaceInfo) {

    }


}
