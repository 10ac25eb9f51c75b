/*
 * Translates result codes from the SenseID liveness SDK, first turned into strings by
 * SenseIdErrors.getErrorCode, into this SDK's tag strings. Codes with no mapping pass through
 * unchanged. The map is built when the class loads, using double-brace initialization, which
 * creates an anonymous HashMap subclass. mapCode is the only way in.
 */
package com.netease.epay.sdk.face.result;

import com.netease.epay.brick.stface.util.SenseIdErrors;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.HashMap;
import java.util.Map;

public class ResultCodeMapper {
    /**
     * The keys are whatever getErrorCode returns; if two ResultCode values produce the same
     * string, the later put replaces the earlier tag.
     */
    private static Map<String, String> codeMap = new HashMap<String, String>() {
        {
            // The tags follow their own sequence from FC01A0 to FC01AQ, with one entry per SDK
            // result code listed.
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND), "FC01A0");//检测模型文件不存在
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND), "FC01A1");//license 文件不存在
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_CALL_API_IN_WRONG_STATE), "FC01A2");//错误的调用流程
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_INVALID), "FC01A3");//license 不合法
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_MODEL_INVALID), "FC01A4");//模型文件无效
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID), "FC01A5");//授权包 ID 不匹配
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_EXPIRE), "FC01A6");//license 过期
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_VERSION_MISMATCH), "FC01A7");//license 版本号不匹配
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED), "FC01A8");//license 不支持当前的平台
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_MODEL_FILE_NOT_FOUND), "FC01A9");//模型文件不存在
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND), "FC01AA");//人脸对齐模型文件不存在
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND), "FC01AB");//挑帧模型文件不存在
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND), "FC01AC");//活体检测模型文件不存在
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_API_KEY_INVALID), "FC01AD");//API key 无效
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_MODEL_EXPIRE), "FC01AE");//  模型过期
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_TIMEOUT), "FC01AF");// 超时
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_SERVER_ACCESS), "FC01AG");// 与服务器请求出现异常
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_CHECK_CONFIG_FAIL), "FC01AH");// 配置检查失败
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_NOFACE_DETECTED), "FC01AI");// 未检测到人脸
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_FACE_COVERED), "FC01AJ");//人脸被遮挡
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_DETECT_FAIL), "FC01AK");//检测失败
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_HACK), "FC01AL");//活体检测不通过
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_SERVER_TIMEOUT), "FC01AM");//远程服务超时
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_SERVER_DETECT_FAIL), "FC01AN");//远程服务检测出错
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED), "FC01AP");//该功能不支持
            put(SenseIdErrors.getErrorCode(ResultCode.STID_E_INVALID_ARGUMENTS), "FC01AQ");//传入的参数有误
        }
    };

    /**
     * For example, the string for STID_E_TIMEOUT returns "FC01AF", while an unmapped code such as
     * "abc" comes back as "abc".
     */
    public static String mapCode(String code) {
        if (codeMap.containsKey(code)) {
            return codeMap.get(code);
        }
        // Returning the raw code keeps an unmapped code reportable instead of losing it to null.
        return code;
    }
}
