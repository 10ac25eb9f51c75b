/*
 * Holds an account's security state as sent by the server, plus the client-side state of a
 * verification in progress. Each int flag counts as true only when it equals 1, and the boolean
 * helpers wrap that rule. toString builds a multi-line summary used in log output.
 */
package com.netease.ccgroomsdk.controller.security;

import java.util.ArrayList;
import java.util.List;

public class SecurityInfo {
    public int abnormalState;
    public int mibaoCardBound;
    public int generalTokenBound;
    public int phoneBound;
    public int locked;
    public int frozen;// 账号是否处于冻结状态
    public String phoneNumber;
    public int waitInterval;// 发送验证码的间隔时间

    public boolean verifying = false;// 是否进入了验证状态
    /**
     * The challenge picked by SecurityVerifyManager: 1 matches mibaoCardBound, 2
     * generalTokenBound, 3 phoneBound, and 0 means none has been chosen yet.
     */
    public int verifyType = 0;
    /**
     * Codes from the server's sec array, shown in a card challenge. The list is filled only when
     * at least three codes arrive.
     */
    public List<String> verifyCodes= new ArrayList<>();

    /**
     * True only when abnormal is 1 and at least one of the three bindings exists. An abnormal
     * account with no binding is not treated as abnormal.
     */
    public boolean isAbnormalAccount() {
        return abnormalState == 1 && isBound();
    }

    public boolean isBound() {
        return isMibaoCardBound() || isGeneralTokenBound() || isPhoneBound();
    }

    public boolean isLocked() {
        return locked == 1;
    }

    public boolean isFrozen() {
        return frozen == 1;
    }

    public boolean isMibaoCardBound() {
        return mibaoCardBound == 1;
    }

    public boolean isGeneralTokenBound() {
        return generalTokenBound == 1;
    }

    public boolean isPhoneBound() {
        return phoneBound == 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nSECURITY INFO:");
        if (isAbnormalAccount()) {
            sb.append("\n* Abnormal account!");
        }
        // 账号锁
        if (isLocked()) {
            sb.append("\n* Account lockout!");
        }
        if (isBound()) {
            if (isMibaoCardBound()) {
                sb.append("\n* 【密保卡】 bind!");
            }
            if (isGeneralTokenBound()) {
                sb.append("\n* 【将军令】 bind!");
            }
            if (isPhoneBound()) {
                sb.append("\n* 【手机号】 bind!");
            }
        } else {
            sb.append("\n* Account unbind!!");
        }
        // Only the first bound method in the order phone, token, card is named, the same order
        // used to pick a challenge.
        if (isFrozen()) {
            if (isPhoneBound()) {
                sb.append("\n* 【手机号】 frozen!");
            } else if (isGeneralTokenBound()) {
                sb.append("\n* 【将军令】 frozen!");
            } else if (isMibaoCardBound()) {
                sb.append("\n* 【密保卡】 frozen!");
            }
        }

        if (verifying) {
            String type;
            if (verifyType == 1) {
                type = "【密保卡】";
            } else if (verifyType == 2) {
                type = "【将军令】";
            } else {
                type = "【密保】";
            }
            sb.append("\n* ").append(type).append(" verifying...");
        }
        return sb.toString();
    }
}
