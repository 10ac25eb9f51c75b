package com.netease.epay.sdk.base.model;

import com.netease.epay.sdk.base.util.LogicUtil;

import java.math.BigDecimal;

/** One red packet (hongbao) the order may use; isMark: chosen and in force. */
public class RedPaper {
    public String hongbaoId;
    public String hongbaoAmount;
    public String deadline;
    public String msg;
    public boolean isMark;

    /** The packet's amount; a missing or unreadable amount counts as 0. */
    public BigDecimal getAmount() {
        return LogicUtil.getBigDecimalFromString(hongbaoAmount);
    }
}
