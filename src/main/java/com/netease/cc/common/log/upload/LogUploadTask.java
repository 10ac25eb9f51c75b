/*
 * Uploads one file per run and tracks the stage in mStatus. startUploadFile checks the file and
 * the shared ccToken, asks the token service for an upload address and headers, PUTs the file
 * there and reports the result through UploadFileCallback. startUploadLogFiles skips the token
 * step, PUTs the file to a given address and reports the matching download address on HTTP 200.
 * Failures reach the caller as one of the ERROR_ codes. cancelTask cancels the stored Calls and
 * marks the task canceled, so a later token reply is ignored.
 */
package com.netease.cc.common.log.upload;

import com.netease.cc.common.log.CLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LogUploadTask {


    /**
     * Stages that share mStatus with the STATUS_ values; isTaskRunning counts them as running.
     */
    private static final int START_GET_CC_TOKEN = 2;
    private static final int START_GET_UPLOAD_FILE_TOKEN = 3;

    private static final int STATUS_NOT_START = 0;
    private static final int STATUS_TASK_START = 1;
    private static final int STATUS_UPLOAD_FILE = 4;
    private static final int STATUS_FINISHED = 5;
    private static final int STATUS_FAILED = 6;
    private static final int STATUS_CANCELED = 7;

    /**
     * Codes passed to UploadFileCallback.onUploadFail; getErrorNameByType turns them into short
     * names.
     */
    private static final int ERROR_NO_CCTOKEN = 2;
    private static final int ERROR_GET_FILE_TOKEN = 3;
    private static final int ERROR_UPLOAD_FILE = 4;
    private static final int ERROR_UPLOAD_FILE_FROM_SERVER = 5;
    public static final int ERROR_OTHER = 6;
    private static final int ERROR_SIZE_TOO_BIG = 1;
    private static final String TAG = "cc-log-UploadTask";
    private LogFileUploadUtil.UploadFileProgressCallback mUploadFileProgressCallback;
    private String mFilePath;
    private Call mRequestFileTokenCall;
    private Call mUploadFileCall;
    /**
     * Reset to STATUS_NOT_START at the start of each upload, so one task object can be reused for
     * another file.
     */
    private int mStatus = STATUS_NOT_START;


    /**
     * 获取通用文件上传,地址及token
     */
    public static Call getGeneralFileUploadToken(String ccToken, String module, LogJsonCallBack callback) {
        String url = LogFileUploadUtil.getTokenUrl();
        // Adds cc_token, type 1 and module as parameters to the token URL; LogHttpUtils runs the
        // GET synchronously, so the callback has finished before the Call is returned.
        String realUrl = new LogUrlBuilder().addParams("cc_token", ccToken).addParams("type", String.valueOf(1)).addParams("module", module).build(url);
        return LogHttpUtils.get().get(realUrl, callback);
    }

    /**
     * 设置上传状态
     */
    private void setStatus(int state) {
        this.mStatus = state;
    }


    /**
     * 获取上传地址及token后,开始上传文件
     */
    private void uploadFile(String uploadUrl, Map<String, String> header, final LogFileUploadUtil.UploadFileCallback callback) {
        File file = new File(mFilePath);
        //文件不存在，直接回调失败，后续逻辑不继续执行；
        if (!file.exists()) {
            callback.onUploadFail(ERROR_OTHER);
            return;
        }
        // Progress is forwarded truncated to an int, and stops once cancelTask clears the progress
        // listener.
        LogJsonCallBack requestCallBack = new LogJsonCallBack() {

            @Override
            public void inProgress(float progress, float speedKbps, long total, int id) {
                super.inProgress(progress, speedKbps, total, id);
                CLog.d(TAG, "progress=" + progress + ",speed=" + speedKbps);
                if (mUploadFileProgressCallback != null)
                    mUploadFileProgressCallback.onProgress((int) progress);
            }

            @Override
            public void onError(Exception errorResponse, int errorCode) {
                setStatus(STATUS_FAILED);
                callback.onUploadFail(ERROR_UPLOAD_FILE);
            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                String downloadUrl = response.optString("url");
                CLog.d(TAG, "url=" + downloadUrl + ",statusCode=" + statusCode);
                setStatus(STATUS_FINISHED);
                callback.onUploadSuccess(downloadUrl);
            }
        };
        // The PUT runs synchronously, so one of the callbacks above has already run when
        // mUploadFileCall is assigned.
        mUploadFileCall = LogHttpUtils.get().uploadFile(uploadUrl, file, header, requestCallBack);
    }

    private void uploadLogFiles(final String[] uploadUrls, final LogFileUploadUtil.UploadFileCallback callback) {
        File file = new File(mFilePath);
        //文件不存在，直接回调失败，后续逻辑不继续执行；
        if (!file.exists()) {
            callback.onUploadFail(ERROR_OTHER);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // Asks S3-compatible storage to store the object with the public-read canned ACL.
        headers.put("x-amz-acl","public-read");
        LogJsonCallBack requestCallBack = new LogJsonCallBack() {
            @Override
            public void onError(Exception errorResponse, int errorCode) {
                // errorResponse is the exception caught by LogHttpUtils; only its cause is logged,
                // or "null" when it has none.
                CLog.e(TAG, "onError statusCode:" + errorCode + ", err:" +
                        (errorResponse.getCause() != null ? errorResponse.getCause().toString() : "null"), false);
                setStatus(STATUS_FAILED);
                callback.onUploadFail(ERROR_UPLOAD_FILE);

            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                CLog.d(TAG, "onResponse statusCode:" + statusCode + ", resp:" + response);
                // Only an exact 200 counts as success, so a 201 or 403 reply is reported as
                // ERROR_UPLOAD_FILE_FROM_SERVER; the address returned is urls[1], not anything
                // from the reply body.
                if (statusCode == 200) {
                    setStatus(STATUS_FINISHED);
                    callback.onUploadSuccess(uploadUrls[1]);
                } else {
                    setStatus(STATUS_FAILED);
                    callback.onUploadFail(ERROR_UPLOAD_FILE_FROM_SERVER);
                }
            }
        };

        // urls[0] is the PUT target, so the array must hold at least two entries.
        mUploadFileCall = LogHttpUtils.get().uploadFile(uploadUrls[0], file, headers, requestCallBack);
    }

    /**
     * 取消当前上传任务
     */
    public void cancelTask() {
        // A finished or already canceled task is left alone, while a failed task can still be
        // marked canceled.
        if (mStatus != STATUS_CANCELED && mStatus != STATUS_FINISHED) {
            if (mRequestFileTokenCall != null) {
                mRequestFileTokenCall.cancel();
                mRequestFileTokenCall = null;
            }

            if (mUploadFileCall != null) {
                mUploadFileCall.cancel();
                mUploadFileCall = null;
            }

            mUploadFileProgressCallback = null;

            setStatus(STATUS_CANCELED);
        }
    }

    public boolean isTaskRunning() {
        // True only for statuses 1 to 4: STATUS_TASK_START, START_GET_CC_TOKEN,
        // START_GET_UPLOAD_FILE_TOKEN and STATUS_UPLOAD_FILE.
        return mStatus != STATUS_CANCELED && mStatus != STATUS_FINISHED && mStatus != STATUS_FAILED && mStatus != STATUS_NOT_START;
    }

    public void setUploadFileProgressCallback(LogFileUploadUtil.UploadFileProgressCallback uploadFileProgressCallback) {
        this.mUploadFileProgressCallback = uploadFileProgressCallback;
    }

    /**
     * 开始上传
     */
    public void startUploadFile(String filePath, String module, final LogFileUploadUtil.UploadFileCallback callback) {
        CLog.i(TAG, "startUploadFile filePath = %s", filePath);
        // Clears Calls left from an earlier run, so cancelTask only touches this run's requests.
        mRequestFileTokenCall = null;
        mUploadFileCall = null;
        setStatus(STATUS_NOT_START);
        //判断文件是否存在
        if (!LogFileUploadUtil.fileIsExists(filePath)) {
            callback.onUploadFail(ERROR_OTHER);
            return;
        }
        mFilePath = filePath;

        setStatus(STATUS_TASK_START);
        // The token comes from LogFileUploadUtil's static field, which LogUploadHelper.startUpload
        // sets; a null or empty value fails with ERROR_NO_CCTOKEN before any request is made.
        final String ccToken = LogFileUploadUtil.ccToken;
        setStatus(START_GET_CC_TOKEN);
        if (LogFileUploadUtil.isNullOrEmpty(ccToken)) {
            //没有cc token
            callback.onUploadFail(ERROR_NO_CCTOKEN);
            return;
        }

        setStatus(START_GET_UPLOAD_FILE_TOKEN);
        // Because the request is synchronous, the callbacks below run before this assignment,
        // which then stores the completed Call.
        mRequestFileTokenCall = getGeneralFileUploadToken(ccToken, module, new LogJsonCallBack() {
            @Override
            public void onError(Exception errorResponse, int errorCode) {
                CLog.e(TAG, String.format("getGeneralFileUploadToken onFailure errorResponse = %s", errorResponse.toString()), true);
                mRequestFileTokenCall = null;
                // A cancelled task keeps its status and reports nothing.
                if (mStatus != STATUS_CANCELED) {
                    setStatus(STATUS_FAILED);
                    callback.onUploadFail(ERROR_GET_FILE_TOKEN);
                }

            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                CLog.i(TAG, String.format("getGeneralFileUploadToken success  response = %s", response.toString()));
                mRequestFileTokenCall = null;
                if (mStatus == STATUS_CANCELED) return;

                // The reply must look like {result:0, data:{url, headers:{...}}}; a non-zero
                // result fails with ERROR_GET_FILE_TOKEN.
                int code = response.optInt("result");
                if (code != 0) {
                    //获取上传地址失败
                    callback.onUploadFail(ERROR_GET_FILE_TOKEN);
                    return;
                }
                JSONObject dataObj = response.optJSONObject("data");
                // When data is missing, the failure is reported to the caller.
                if (dataObj != null) {
                    String uploadUrl = dataObj.optString("url");
                    JSONObject headerObj = dataObj.optJSONObject("headers");
                    if (headerObj == null) {
                        callback.onUploadFail(ERROR_GET_FILE_TOKEN);
                        return;
                    }
                    Iterator<String> keys = headerObj.keys();
                    // Keeps the headers in the order keys() returned them when they are added to
                    // the upload request.
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = headerObj.optString(key);
                        map.put(key, value);
                    }
                    // Set before uploadFile so the catch below reports a failure only while the
                    // status is still STATUS_UPLOAD_FILE, not after a callback has already set
                    // FINISHED or FAILED.
                    setStatus(STATUS_UPLOAD_FILE);

                    try {
                        // An exception thrown here is logged and reported as an upload failure.
                        uploadFile(uploadUrl, map, callback);
                    } catch (Exception e) {
                        CLog.e(TAG, String.format("uploadLogFile error = %s", e));
                        if (mStatus == STATUS_UPLOAD_FILE) {
                            setStatus(STATUS_FAILED);
                            callback.onUploadFail(ERROR_UPLOAD_FILE);
                        }
                    }

                } else {
                    setStatus(STATUS_FAILED);
                    callback.onUploadFail(ERROR_GET_FILE_TOKEN);
                }

            }
        });
    }

    public void startUploadLogFiles(String filePath, final String[] urls, final LogFileUploadUtil.UploadFileCallback callback) {
        mRequestFileTokenCall = null;
        mUploadFileCall = null;
        setStatus(STATUS_NOT_START);
        //判断文件是否存在
        if (!LogFileUploadUtil.fileIsExists(filePath)) {
            callback.onUploadFail(ERROR_OTHER);
            return;
        }
        mFilePath = filePath;
        setStatus(STATUS_TASK_START);
        // Goes straight from TASK_START to UPLOAD_FILE because this flow has no token step.
        setStatus(STATUS_UPLOAD_FILE);
        uploadLogFiles(urls, callback);
    }

    /**
     * 获取错误名称
     */
    public static String getErrorNameByType(int type) {
        // Codes without their own name, such as ERROR_UPLOAD_FILE_FROM_SERVER (5) and ERROR_OTHER
        // (6), map to "other".
        if (type == ERROR_SIZE_TOO_BIG) {
            return "sizeexceed";
        } else if (type == ERROR_NO_CCTOKEN) {
            return "cctoken";
        } else if (type == ERROR_GET_FILE_TOKEN) {
            return "getUploadFileToken";
        } else if (type == ERROR_UPLOAD_FILE) {
            return "uploadfile";
        } else
            return "other";
    }
}
