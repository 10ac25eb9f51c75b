/*
 * Uploads one local file to urls[0] and, on HTTP 200, hands urls[1] to the callback as the result.
 * start clears earlier call references, checks that the file exists and moves the status through 1
 * and 4. doUpload then builds a multipart request with 90-second timeouts and passes it to
 * RequestCall.execute with a JSON callback, which sets status 5 or 6. The callback gets failure
 * code 5 for a missing file, and 4 for a request error or any status other than 200.
 */
package com.netease.cc.utils.upload;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.cc.common.okhttp.request.RequestCall;
import com.netease.cc.utils.FileUtil2;

import java.io.File;

import okhttp3.MediaType;

public class FileUploadTask {

    private String filePath;

    private RequestCall prevCall;
    private RequestCall uploadCall;

    /**
     * Status values used here: 0 at reset, 1 and 4 during start, 5 on success and 6 on failure;
     * they are only logged.
     */
    private int status = 0;

    /**
     * 开始任务
     *
     * @param callback callback
     */
    public void start(String filePath, String[] urls, FileUploader.UploadCallback callback) {
        prevCall = null;

        // Dropped so that a reused task keeps no request from an earlier run.
        uploadCall = null;

        setStatus(0);

        if (!FileUtil2.fileExists(filePath)) {
            // Code 5 has no name in statusToString, so reporters see it as "other".
            callback.onFailure(5);
            return;
        }

        this.filePath = filePath;

        setStatus(1);

        // The status goes from 1 straight to 4 with no work in between, which leaves two log
        // lines.
        setStatus(4);

        doUpload(urls, callback);
    }

    /**
     * 上传文件
     *
     * @param callback callback
     */
    private void doUpload(final String[] urls, final FileUploader.UploadCallback callback) {
        // 文件
        File file = new File(this.filePath);
        if (!file.exists()) {
            callback.onFailure(5);
            return;
        }
        // urls must hold at least two entries: index 0 receives the upload here, and index 1 is
        // read on success.
        uploadCall = HttpManager.uploadFile()
                .url(urls[0])
                .file(file)
                .mediaType(MediaType.parse("multipart/form-data"))
                .addHeader("Content-Type", "multipart/form-data")
                .addHeader("x-amz-acl", "public-read")
                .build()
                .connectTimeout(90000)
                .readTimeout(90000)
                .writeTimeout(90000);

        uploadCall.execute(new JsonResponseCallback() {

            @Override
            public void onError(Exception err, int statusCode) {
                // Only the exception's cause is logged; the text "null" stands in when there is no
                // cause.
                Log.error("FileUploadTask",
                        "onError statusCode:" + statusCode + ", err:" + (err.getCause() != null ? err
                                .getCause().toString() : "null"), false);
                setStatus(6);
                callback.onFailure(4);
            }

            @Override
            public void onResponse(String result, int statusCode) {
                Log.info("FileUploadTask", "onResponse statusCode:" + statusCode + ", resp:" + result);
                // Only exactly 200 counts as success; a 201 or a 204 still reports failure 4.
                if (statusCode == 200) {
                    setStatus(5);
                    callback.onSuccess(urls[1]);
                } else {
                    setStatus(6);
                    callback.onFailure(4);
                }
            }
        });
    }

    private void setStatus(int status) {
        Log.info("yks FileUploadTask setStatus", String.format("curStatus = %s newStatus = %s", this.status, status), false);
        this.status = status;
    }

    /**
     * 获取上传状态码对应的状态字符串
     *
     * @param status status值
     * @return 状态字符串
     */
    static public String statusToString(int status) {
        // Failure code 4, the one the request callbacks send, maps to "uploadfile"; 5, 6 and any
        // other value map to "other".
        if (status == 1) {
            return "sizeexceed";
        } else if (status == 2) {
            return "cctoken";
        } else if (status == 3) {
            return "getUploadFileToken";
        } else if (status == 4) {
            return "uploadfile";
        } else {
            return "other";
        }
    }

}
