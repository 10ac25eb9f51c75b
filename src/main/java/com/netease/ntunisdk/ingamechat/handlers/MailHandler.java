/*
 * Callback interface that receives incoming mail, each delivered as one MailInfo.
 */
package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.MailInfo;

public interface MailHandler {
    /**
     * 邮件回调
     * @param mail 邮件内容
     */
    void onMailReceived(MailInfo mail);
}
