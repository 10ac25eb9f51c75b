package com.netease.nepaggregate.sdk.open;

/**
 * The outcome of one payment: the SDK's pay code, the channel that ran it, and what that channel
 * itself reported (its code and text), plus the channel's result text or an error log.
 */
public class NEPAggregatePayResult {

    public enum PayCode {
        SUCCESS(0, "支付成功"),
        FAIL_CANCEL(1, "用户取消支付"),
        ERROR_FAIL(2, "支付失败"),
        ERROR_PARAMETER(3, "支付参数错误"),
        ERROR_WX_NOT_INSTALL(4, "未安装微信"),
        UNKNOWN(5, "支付结果未知");

        private final int payCode;
        private final String payDesc;

        PayCode(int payCode, String payDesc) {
            this.payCode = payCode;
            this.payDesc = payDesc;
        }

        public int getPayCode() {
            return payCode;
        }

        public String getPayDesc() {
            return payDesc;
        }
    }

    public enum Channel {
        CHANNEL_WX,
        CHANNEL_ALIPAY,
        CHANNEL_EPAY,
        CHANNEL_UNION,
        CHANNEL_ANDROIDPAY
    }

    public final PayCode code;
    public final Channel channel;
    /** The channel's own result code and text, when it gave one. */
    public Integer channelCode;
    public String channelDesc;
    /** The channel's result data on success. */
    public String result;
    /** The channel's own memo text of the result, when it gave one. */
    public String channelMemo;
    /** What went wrong inside the SDK. */
    public String errorLog;

    private NEPAggregatePayResult(PayCode code, Channel channel) {
        this.code = code;
        this.channel = channel;
    }

    public static NEPAggregatePayResult create(PayCode code, Channel channel) {
        return new NEPAggregatePayResult(code, channel);
    }

    public static NEPAggregatePayResult createWithError(PayCode code, Channel channel, int channelCode, String channelDesc) {
        NEPAggregatePayResult result = new NEPAggregatePayResult(code, channel);
        result.channelCode = channelCode;
        result.channelDesc = channelDesc;
        return result;
    }

    public NEPAggregatePayResult withResult(String result) {
        this.result = result;
        return this;
    }

    public NEPAggregatePayResult withMessage(String message) {
        this.errorLog = message;
        return this;
    }
}
