package com.netease.epay.sdk.base.error;

import java.util.Arrays;
import java.util.List;

public class ErrorConstant {

    /** Result codes the SDK itself produces (FCxxxx), each with its default message. */
    public enum CUSTOM_CODE {
        SUCCESS("000000", "成功"),
        USER_ABORT("FC0000", "用户手动退出该业务"),
        NET_ERROR("FC0002", "网络异常，请稍后再试"),
        HTTP_ERROR("FC0003", "网络异常，请稍后再试"),
        PARSE_ERROR("FC0004", "服务器返回数据有误"),
        PARAM_ERROR("FC0005", "参数非法"),
        SDK_ERROR("FC0503", "SDK内部出现错误退出");

        private final String code;
        private final String msg;

        CUSTOM_CODE(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static final String FAIL_ERROR_CODE = "FC0001";

    /** Server codes answered with a message-only alert. */
    public static final List<String> alertErrorList = Arrays.asList("061003", "061004", "069010");
    /** Server codes that ask the user to choose another pay method. */
    public static final List<String> changeBankList = Arrays.asList("060003", "060004", "060007", "060010");
    /** Like changeBankList, but the pay method list must be fetched again. */
    public static final List<String> changeBankNeedUpdateList = Arrays.asList("060011", "060012");
}
