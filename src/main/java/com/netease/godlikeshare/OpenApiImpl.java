/*
 * Implements the GL open API for one app id and context. sendRequest validates a request, writes
 * it with the content link and app id into a Bundle, and hands it to RequestSender, which checks
 * GL's signature and starts GL. handleIntent2 accepts a returning intent only after the signature
 * and checksum checks in verifyIntent pass, then turns command type 1 into a ShareResponse for the
 * handler. isGlInstalled reads GL's package info with signatures and leaves the check to
 * SignatureChecker.
 */
package com.netease.godlikeshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class OpenApiImpl implements OpenApi {

    private String appId;
    private Context context;

    public OpenApiImpl(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    public boolean sendRequest(BaseRequest request) {

        try {

            GLLog.logInfo("GodLikeOpenApi", "sendRequest");

            if (request == null) {
                GLLog.logError("GodLikeOpenApi", "The request is null");
                return false;
            }
            // isValid runs before toBundle, so toBundle can rely on the request's required parts,
            // such as the share message, being present.
            if (!request.isValid()) {
                GLLog.logError("GodLikeOpenApi", "Illegal request");
                return false;
            }

            GLLog.logInfo("GodLikeOpenApi", "Check request completed");

            Bundle bundle = new Bundle();
            bundle.putString("_glmessage_content", "gl://sendreq?appid=" + this.getAppId());
            bundle.putString("_glmessage_appid", this.getAppId());
            request.toBundle(bundle);

            GLLog.logInfo("GodLikeOpenApi", "Request setData completed");

            boolean isSuccess = RequestSender.sendRequest(context, bundle);

            GLLog.logInfo("GodLikeOpenApi", "sendRequest isSuccess:" + String.valueOf(isSuccess));

            return isSuccess;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null or empty app id becomes an empty string, so the link then ends in "appid=".
     */
    private String getAppId() {
        try {
            if (TextUtils.isEmpty(this.appId)) {
                return "";
            }
            return this.appId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean isGlInstalled() {

        try {
            PackageManager packageManager = context.getPackageManager();
            // 64 is the value of PackageManager.GET_SIGNATURES, so the returned info carries the
            // signatures SignatureChecker inspects. A missing package throws and yields false.
            PackageInfo packageInfo =
                    packageManager.getPackageInfo("com.netease.gl", 64);
            if (packageInfo == null) {
                return false;
            } else {
                return SignatureChecker.isSignatureValid(packageInfo);
            }
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public boolean handleIntent2(Intent intent, ResponseHandler handler) {

        try {

            GLLog.logInfo("GodLikeOpenApi", "handleIntent");

            if (handler == null) {
                GLLog.logError("GodLikeOpenApi", "The IGLAPIEventHandler is null");
                return false;
            }

            if (intent == null) {
                GLLog.logError("GodLikeOpenApi", "The intent is null");
                return false;
            }

            // Verification comes before any data is read, so an intent that fails the signature or
            // checksum check never reaches the handler.
            if (!verifyIntent(intent)) {
                GLLog.logError("GodLikeOpenApi", "Illegal callback");
                return false;
            }

            final Bundle bundle = intent.getExtras();
            if (bundle == null) {
                GLLog.logError("GodLikeOpenApi", "Data is null");
                return false;
            }

            GLLog.logInfo("GodLikeOpenApi", "Check intent completed");

            // The command type is read from the intent extras. When it is absent it is -1, which
            // falls to the default case and returns false without calling the handler.
            int commandType = intent.getIntExtra("_godlikeapi_command_type", -1);

            switch (commandType) {
                case 1: {
                    GLLog.logInfo("GodLikeOpenApi", "handleIntent(share)");
                    ShareMessages.ShareResponse resp = new ShareMessages.ShareResponse();
                    resp.fromBundle(bundle);
                    handler.onResponse(resp);
                    break;
                }
                default:
                    return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean verifyIntent(Intent intent) {

        // The GL package signature is checked first; the checksum is computed only when that
        // passes.
        try {

            // 检测签名
            if (!SignatureChecker.isGlSignatureValid(context)) {
                GLLog.logError("GodLikeOpenApi", "Signature mismatch");
                return false;
            }

            // 检测checkSum
            if (!verifyChecksum(intent)) {
                GLLog.logError("GodLikeOpenApi", "Checksum fail");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 校验checksum（防串改）
     */
    private boolean verifyChecksum(Intent intent) {

        if (intent == null) {
            return false;
        }

        try {

            Bundle bundle = intent.getExtras();

            if (bundle == null) {
                GLLog.logError("GodLikeOpenApi", "Data is null");
                return false;
            }

            byte[] checkSum = null;

            if (intent.hasExtra("_glmmessage_checksum")) {
                checkSum = intent.getByteArrayExtra("_glmmessage_checksum");
            }

            if (checkSum == null) {
                GLLog.logError("GodLikeOpenApi", "CheckSum null");
                return false;
            }

            String content = bundle.containsKey("_glmessage_content") ? bundle.getString("_glmessage_content") : null;
            // Missing keys fall back to null content, version 0 and an empty package name before
            // the checksum is recomputed with the same ChecksumUtil routine the sender uses.
            int sdkVersion = bundle.containsKey("_glmessage_sdkVersion") ? bundle.getInt("_glmessage_sdkVersion") : 0;
            String appPackage = bundle.containsKey("_glmessage_app_package") ? bundle.getString("_glmessage_app_package") : "";

            byte[] myCheckSum = ChecksumUtil.computeChecksum(content, sdkVersion, appPackage);

            if (myCheckSum == null) {
                GLLog.logError("GodLikeOpenApi", "myCheckSum null");
                return false;
            }

            // The intent's checksum must match the recomputed one byte for byte; a null or empty
            // array on either side fails.
            return ChecksumUtil.isSameBytes(checkSum, myCheckSum);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean supportsApi(String api) {
        // Every api name is reported as supported.
        return true;
    }

}
