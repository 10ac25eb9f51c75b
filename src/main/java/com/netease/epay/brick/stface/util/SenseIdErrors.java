package com.netease.epay.brick.stface.util;

import android.content.Context;

import com.netease.epay.brick.stface.R;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.EnumMap;
import java.util.Map;

/**
 * The liveness SDK's result codes as the pages report and show them: the code's name (the key of
 * the SDK's error tables), the SDK's own description, and the message the user sees.
 */
public class SenseIdErrors {
    private static final Map<ResultCode, String> DESCRIPTIONS = new EnumMap<>(ResultCode.class);

    static {
        DESCRIPTIONS.put(ResultCode.OK, "成功");
        DESCRIPTIONS.put(ResultCode.STID_E_INVALID_ARGUMENTS, "传入参数类型或数量有误");
        DESCRIPTIONS.put(ResultCode.STID_E_CALL_API_IN_WRONG_STATE, "调用API状态错误");
        DESCRIPTIONS.put(ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED, "能力不支持");
        DESCRIPTIONS.put(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND, "License文件未找到");
        DESCRIPTIONS.put(ResultCode.STID_E_LICENSE_INVALID, "License不合法");
        DESCRIPTIONS.put(ResultCode.STID_E_LICENSE_EXPIRE, "License过期");
        DESCRIPTIONS.put(ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID, "License包名无效");
        DESCRIPTIONS.put(ResultCode.STID_E_LICENSE_VERSION_MISMATCH, "License与SDK版本不匹配");
        DESCRIPTIONS.put(ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED, "License不支持当前的平台");
        DESCRIPTIONS.put(ResultCode.STID_E_API_KEY_INVALID, "API key无效");
        DESCRIPTIONS.put(ResultCode.STID_E_MODEL_FILE_NOT_FOUND, "模型文件未找到");
        DESCRIPTIONS.put(ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND, "检测模型文件未找到");
        DESCRIPTIONS.put(ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND, "人脸对齐模型文件未找到");
        DESCRIPTIONS.put(ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND, "挑帧模型文件未找到");
        DESCRIPTIONS.put(ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND, "活体检测模型文件未找到");
        DESCRIPTIONS.put(ResultCode.STID_E_MODEL_INVALID, "模型文件无效");
        DESCRIPTIONS.put(ResultCode.STID_E_MODEL_EXPIRE, "模型过期");
        DESCRIPTIONS.put(ResultCode.STID_E_CHECK_CONFIG_FAIL, "配置检查失败");
        DESCRIPTIONS.put(ResultCode.STID_E_TIMEOUT, "检测超时");
        DESCRIPTIONS.put(ResultCode.STID_E_NOFACE_DETECTED, "未检测到人脸");
        DESCRIPTIONS.put(ResultCode.STID_E_FACE_COVERED, "人脸被遮挡");
        DESCRIPTIONS.put(ResultCode.STID_E_DETECT_FAIL, "检测失败");
        DESCRIPTIONS.put(ResultCode.STID_E_HACK, "活体检测不通过");
        DESCRIPTIONS.put(ResultCode.STID_E_SERVER_ACCESS, "与服务器请求出现异常");
        DESCRIPTIONS.put(ResultCode.STID_E_SERVER_TIMEOUT, "远程服务超时");
        DESCRIPTIONS.put(ResultCode.STID_E_SERVER_DETECT_FAIL, "远程服务检测出错");
    }

    /** The code's name, the key the error tables (ResultCodeMapper) use. */
    public static String getErrorCode(ResultCode resultCode) {
        return TextBlock.toErrorCode(resultCode);
    }

    /** The SDK's own description of the code. */
    public static String getErrorMessage(Context context, ResultCode resultCode) {
        String description = resultCode == null ? null : DESCRIPTIONS.get(resultCode);
        return description != null ? description : getMappingMessage(context, resultCode);
    }

    /** What the user is told. */
    public static String getMappingMessage(Context context, ResultCode resultCode) {
        if (resultCode == null) {
            return context.getString(R.string.epaystface_nextFail);
        }
        switch (resultCode) {
            case STID_E_TIMEOUT:
                return context.getString(R.string.epaystface_error_timeout);
            case STID_E_NOFACE_DETECTED:
                return context.getString(R.string.epaystface_error_noface);
            case STID_E_FACE_COVERED:
                return context.getString(R.string.epaystface_error_covered);
            case STID_E_SERVER_ACCESS:
            case STID_E_SERVER_TIMEOUT:
                return context.getString(R.string.epaystface_error_network);
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
            case STID_E_SERVER_DETECT_FAIL:
                return context.getString(R.string.epaystface_nextFail);
            default:
                return context.getString(R.string.epaystface_error_unavailable);
        }
    }

    /** A failed check the user can simply try again (the others can't pass on this device). */
    public static boolean isRecoverableError(ResultCode resultCode) {
        if (resultCode == null) {
            return false;
        }
        switch (resultCode) {
            case STID_E_TIMEOUT:
            case STID_E_NOFACE_DETECTED:
            case STID_E_FACE_COVERED:
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
            case STID_E_SERVER_ACCESS:
            case STID_E_SERVER_TIMEOUT:
            case STID_E_SERVER_DETECT_FAIL:
                return true;
            default:
                return false;
        }
    }
}
