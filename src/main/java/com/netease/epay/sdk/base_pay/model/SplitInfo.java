package com.netease.epay.sdk.base_pay.model;

/**
 * Paying the order in several parts (split pay), the way a failed large pay is guided to.
 */
public class SplitInfo extends BaseSplitInfo {
    @Override
    public String getTitle() {
        return "分次付款";
    }
}
