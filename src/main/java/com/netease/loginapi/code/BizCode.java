/*
 * Integer business result codes, with two success values: SUCCESS_0 (200) and SUCCESS (201).
 */
package com.netease.loginapi.code;

import com.netease.loginapi.minify.NoProguard;

@NoProguard
public interface BizCode {

    int SUCCESS_0 = 200;

    int SUCCESS = 201;

    int SECOND_CHECK = 428;

    int UP_SMS = 411;

    int CAPTCHA_CODE = 670;
}
