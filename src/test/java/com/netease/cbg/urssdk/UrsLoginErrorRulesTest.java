package com.netease.cbg.urssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.cbg.urssdk.model.ErrorInfo;

import org.junit.Test;

/**
 * The login screens show a sign-in server's refusal through ERR_URS_LOGIN_MATCHER: a wrong
 * password (460) clears the password and shows a dialog, an unknown account (420) a toast that
 * does not tell which of the two was wrong, and common errors (timeouts) come from the base
 * matcher.
 */
public class UrsLoginErrorRulesTest {

    @Test
    public void wrongPasswordAndUnknownAccountAreTold() {
        assertTrue(ErrorInfo.ERR_URS_LOGIN_MATCHER.match(460));
        assertTrue(ErrorInfo.ERR_URS_LOGIN_460.match(460));
        ErrorInfo wrongPassword = ErrorInfo.ERR_URS_LOGIN_MATCHER.matchInfo(460);
        assertEquals("您的输入有误，请重新输入", wrongPassword.getDesc());
        assertFalse(wrongPassword.showByToast());

        ErrorInfo unknownAccount = ErrorInfo.ERR_URS_LOGIN_MATCHER.matchInfo(420);
        assertEquals("账号或密码错误", unknownAccount.getDesc());
        assertTrue(unknownAccount.showByToast());
    }

    @Test
    public void commonErrorsComeFromTheBaseMatcherAndOthersAreNotMatched() {
        assertEquals("连接超时", ErrorInfo.ERR_URS_LOGIN_MATCHER.matchInfo(2003).getDesc());
        assertFalse(ErrorInfo.ERR_URS_LOGIN_MATCHER.match(999999));
        assertNull(ErrorInfo.ERR_URS_LOGIN_MATCHER.matchInfo(999999));
    }
}
