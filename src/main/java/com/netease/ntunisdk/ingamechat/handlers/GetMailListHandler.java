package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.MailInfo;

import java.util.List;

/**
 * page is zero-based; totalNum counts every mail, not just this page.
 */
public interface GetMailListHandler {
    /**
     * 获取邮件列表回调
     * @param mailList 邮件列表
     * @param totalNum 总共有多少封邮件
     * @param page 邮件列表是第几页（从0开始）
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(List<MailInfo> mailList, int totalNum, int page, int error, String errorDetail);
}
