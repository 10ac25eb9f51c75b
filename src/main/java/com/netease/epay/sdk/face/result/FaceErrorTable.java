/*
 * A static lookup table that maps face-verification error codes to a tag, a user-facing Chinese
 * message and a retry flag. It also keeps a separate list of codes to ignore. Both are filled once
 * in the static initializer, when the class is first loaded. After that, getError and isIgnored
 * only read them. Messages are shared constants, so many codes show the same text.
 */
package com.netease.epay.sdk.face.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceErrorTable {

    /**
     * Keyed by code; register overwrites an entry with the same code, so the last one registered
     * wins.
     */
    private static Map<String, ErrorInfo2> errorMap = new HashMap<>();

    /**
     * A List, so isIgnored does a linear scan of the 25 entries.
     */
    private static List<String> ignoredCodes = new ArrayList<>();

    private static String serviceErrorMsg = "服务异常，请稍后重试";

    private static String idFormatErrorMsg = "您的身份证号格式错误，无法人脸识别，请联系客服处理";

    private static String notPhoneMsg = "您当前的运行环境不是手机，请更换到手机后重试";

    private static String networkErrorMsg = "网络异常，请重试";

    private static String cameraPermissionMsg = "您的相机权限未打开，请前往系统设置后重试";

    private static String cameraErrorMsg = "相机运行中出错，请稍后重试";

    private static String recordErrorMsg = "视频录制中出错，请稍后重试";

    private static String stayStillMsg = "请勿晃动人脸,保持姿势";

    private static String videoSizeMsg = "视频大小不满足要求，请重新录制";

    private static String livenessTimeoutMsg = "活体检测超时，请重试";

    private static String faceOutOfFrameMsg = "检测中人脸移出框外，请重试";

    private static String attemptLimitMsg = "尝试次数超过限制，请稍后再试";

    private static String noVoiceMsg = "没有检测到读数声音，请重试";

    static {
        // Registers 26 codes. All six codes with the network message are retryable, and so are the
        // capture problems such as shaking, video size, timeout, face out of frame and missing
        // voice. Service, ID format, device, permission, camera, recording and attempt-limit
        // errors are not retryable.
        register(new ErrorInfo2("11000", "FC01a2", serviceErrorMsg, false));
        register(new ErrorInfo2("11001", "FC01a3", serviceErrorMsg, false));
        register(new ErrorInfo2("11002", "FC01a4", idFormatErrorMsg, false));
        register(new ErrorInfo2("11003", "FC01a5", serviceErrorMsg, false));
        register(new ErrorInfo2("11004", "FC01a6", serviceErrorMsg, false));
        register(new ErrorInfo2("11005", "FC01a7", serviceErrorMsg, false));
        register(new ErrorInfo2("11006", "FC01a8", serviceErrorMsg, false));
        register(new ErrorInfo2("11007", "FC01a9", notPhoneMsg, false));
        register(new ErrorInfo2("21100", "FC01b0", networkErrorMsg, true));
        register(new ErrorInfo2("21200", "FC01b1", networkErrorMsg, true));
        register(new ErrorInfo2("31100", "FC01b2", networkErrorMsg, true));
        register(new ErrorInfo2("31200", "FC01b3", networkErrorMsg, true));
        register(new ErrorInfo2("41001", "FC01b4", serviceErrorMsg, false));
        register(new ErrorInfo2("41002", "FC01b5", cameraPermissionMsg, false));
        register(new ErrorInfo2("41003", "FC01b6", cameraErrorMsg, false));
        register(new ErrorInfo2("41004", "FC01b7", recordErrorMsg, false));
        register(new ErrorInfo2("41005", "FC01b8", stayStillMsg, true));
        register(new ErrorInfo2("41006", "FC01b9", videoSizeMsg, true));
        register(new ErrorInfo2("41007", "FC01c0", livenessTimeoutMsg, true));
        register(new ErrorInfo2("41008", "FC01c1", faceOutOfFrameMsg, true));
        register(new ErrorInfo2("41009", "FC01c2", serviceErrorMsg, false));
        register(new ErrorInfo2("41010", "FC01c3", attemptLimitMsg, false));
        register(new ErrorInfo2("41011", "FC01c4", noVoiceMsg, true));
        register(new ErrorInfo2("41012", "FC01c5", serviceErrorMsg, false));
        register(new ErrorInfo2("51100", "FC01c6", networkErrorMsg, true));
        register(new ErrorInfo2("51200", "FC01c7", networkErrorMsg, true));

        // None of these ignored codes is registered in errorMap, so getError returns null for
        // them.
        ignoredCodes.add("090142");
        ignoredCodes.add("090143");
        ignoredCodes.add("090144");
        ignoredCodes.add("090145");
        ignoredCodes.add("090146");
        ignoredCodes.add("090147");
        ignoredCodes.add("090148");
        ignoredCodes.add("090149");
        ignoredCodes.add("090150");
        ignoredCodes.add("090151");
        ignoredCodes.add("090152");
        ignoredCodes.add("090153");
        ignoredCodes.add("090161");
        ignoredCodes.add("090162");
        ignoredCodes.add("090163");
        ignoredCodes.add("090167");
        ignoredCodes.add("090168");
        ignoredCodes.add("090169");
        ignoredCodes.add("090170");
        ignoredCodes.add("090171");
        ignoredCodes.add("090173");
        ignoredCodes.add("090174");
        ignoredCodes.add("090175");
        ignoredCodes.add("090176");
        ignoredCodes.add("090177");

    }

    /**
     * Indexes the entry by its own code field.
     */
    private static void register(ErrorInfo2 errorInfo) {
        errorMap.put(errorInfo.code, errorInfo);
    }

    /**
     * The fields are public and mutable, and getError returns the shared instance, so changing one
     * affects every later lookup.
     */
    public static class ErrorInfo2 {
        public String code;
        public String tag;
        public String message;
        public boolean retryable;

        public ErrorInfo2(String code, String tag, String message, boolean retryable) {
            this.code = code;
            this.tag = tag;
            this.message = message;
            this.retryable = retryable;
        }
    }

    /**
     * Returns null for any code not registered in the static block, including null.
     */
    public static ErrorInfo2 getError(String code) {
        return errorMap.get(code);
    }

    /**
     * Exact string match only: "090142" is ignored, but "90142" is not.
     */
    public static boolean isIgnored(String code){
        return ignoredCodes.contains(code);
    }
}
