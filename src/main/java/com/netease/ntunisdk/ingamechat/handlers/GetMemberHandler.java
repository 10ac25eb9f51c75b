package com.netease.ntunisdk.ingamechat.handlers;

import java.util.Map;

/**
 * memberMap maps each uid to its online flag.
 */
public interface GetMemberHandler {
    /**
     * 获取群成员信息
     * @param memberMap 成员信息Map<uid, online>
     * @param errBase 错误码
     * @param errDiagnose 错误信息
     */
    void onResult(Map<String, Boolean> memberMap, int errBase, String errDiagnose);
}
