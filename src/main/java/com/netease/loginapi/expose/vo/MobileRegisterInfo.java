/*
 * Builds a mobile-account registration request. The constructor stores the number, SMS code and
 * password as positional args 0 to 2, and onPreSerialize reads them back to add the request
 * parameters.
 */
package com.netease.loginapi.expose.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.util.Commons;

public class MobileRegisterInfo extends URSBaseParam {

    public MobileRegisterInfo(String number, String validationCode, String password, NEConfig config) {
        super(config);
        saveConstructArgs(number, validationCode, password);
    }

    public String getMobile() {
        return (String) getArg(0);
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();
        String number = (String) getArg(0);
        String validationCode = (String) getArg(1);
        String password = (String) getArg(2);

        // All three values must be non-empty; otherwise no parameter is added and the request is
        // reported invalid. Only the password is URL-encoded.
        if (Commons.notEmpty(number, validationCode, password)) {
            appendParameter("mobile", number);
            appendParameter("smscode", validationCode);
            appendParameter("password", Commons.safeURLEncode(password));

        } else {
            tellInvalidParam("Args(mobile or smscode or password) for mobile account register is empty");
        }
    }
}
