/*
 * Maps liveness-SDK result codes, formatted as strings by TextBlock.toErrorCode, to this SDK's
 * FC01A codes. Codes not in the table pass through unchanged.
 */
package com.netease.epay.sdk.face.util;

import com.netease.epay.brick.stface.util.TextBlock;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.HashMap;
import java.util.Map;

public class StErrorUtil {

    /**
     * The table is filled once by an instance initialiser in an anonymous HashMap subclass when
     * the class loads. Lookups only hit when callers format codes with TextBlock.toErrorCode
     * exactly as the keys are. FC01AD and FC01AO are not assigned here.
     */
    private static Map<String, String> errorMap = new HashMap<String, String>() {
        {
            put(TextBlock.toErrorCode(ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND),"FC01A0");  //检测模型文件未找到
            put(TextBlock.toErrorCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND),"FC01A1");  //License文件未找到
            put(TextBlock.toErrorCode(ResultCode.STID_E_CALL_API_IN_WRONG_STATE),"FC01A2");  //调用API状态错误
            put(TextBlock.toErrorCode(ResultCode.STID_E_LICENSE_INVALID),"FC01A3");   //license不对
            put(TextBlock.toErrorCode(ResultCode.STID_E_MODEL_INVALID),"FC01A4");  //模型不对
            put(TextBlock.toErrorCode(ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID),"FC01A5"); //License包名无效
            put(TextBlock.toErrorCode(ResultCode.STID_E_LICENSE_EXPIRE),"FC01A6");   //License过期
            put(TextBlock.toErrorCode(ResultCode.STID_E_LICENSE_VERSION_MISMATCH),"FC01A7");  //LicenseSDK版本不匹配
            put(TextBlock.toErrorCode(ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED),"FC01A8");    //License platform不匹配
            put(TextBlock.toErrorCode(ResultCode.STID_E_MODEL_FILE_NOT_FOUND),"FC01A9");  //模型文件未找到
            put(TextBlock.toErrorCode(ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND),"FC01AA");    //人脸对齐模型文件未找到
            put(TextBlock.toErrorCode(ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND),"FC01AB");   //图像选择模型文件未找到
            put(TextBlock.toErrorCode(ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND),"FC01AC"); //缺少模型文件
            put(TextBlock.toErrorCode(ResultCode.STID_E_MODEL_EXPIRE),"FC01AE");  //模型过期
            put(TextBlock.toErrorCode(ResultCode.STID_E_TIMEOUT),"FC01AF");   //超时
            put(TextBlock.toErrorCode(ResultCode.STID_E_SERVER_ACCESS),"FC01AG");    //网络请求服务失败
            put(TextBlock.toErrorCode(ResultCode.STID_E_CHECK_CONFIG_FAIL),"FC01AH"); //配置校验失败
            put(TextBlock.toErrorCode(ResultCode.STID_E_NOFACE_DETECTED),"FC01AI");  //未检测到人脸
            put(TextBlock.toErrorCode(ResultCode.STID_E_FACE_COVERED),"FC01AJ");  //检测到有人脸被遮挡
            put(TextBlock.toErrorCode(ResultCode.STID_E_DETECT_FAIL),"FC01AK");   //检测出错
            put(TextBlock.toErrorCode(ResultCode.STID_E_HACK),"FC01AL");    //检测到攻击
            put(TextBlock.toErrorCode(ResultCode.STID_E_SERVER_TIMEOUT),"FC01AM"); //服务器超时
            put(TextBlock.toErrorCode(ResultCode.STID_E_SERVER_DETECT_FAIL),"FC01AN"); //服务器活体检测失败
            put(TextBlock.toErrorCode(ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED),"FC01AP");   //能力不支持
            put(TextBlock.toErrorCode(ResultCode.STID_E_INVALID_ARGUMENTS),"FC01AQ");   //传入参数类型或数量有误
        }
    };

    /**
     * For example, the string for STID_E_TIMEOUT maps to FC01AF, while an unlisted code comes back
     * as given. A null code also returns null, since HashMap.containsKey accepts null and finds no
     * match.
     */
    public static String stdMappingCode(String errorCode) {
        return errorMap.containsKey(errorCode) ? errorMap.get(errorCode) : errorCode;
    }


}
