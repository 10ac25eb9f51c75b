package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.URSMailAccount;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.Commons;

/**
 * Mail login answer {"retCode":201,"ssn":..,"username":..,"token":..}; exposes the account and
 * keeps it in the product's config.
 */
public class RMailLogin extends URSJsonResponse implements Exposed {

    @SerializedKey("ssn")
    private String ssn;
    @SerializedKey("username")
    private String username;
    @SerializedKey("token")
    private String token;
    private transient URSMailAccount account;

    @Override
    public void onResponseDecoded() throws URSException {
        super.onResponseDecoded();
        if (getCode() != 201) {
            return;
        }
        if (!Commons.notEmpty(ssn, token)) {
            throw URSException.ofIO(1023, "Login result without ssn or token");
        }
        account = new URSMailAccount(ssn, username, token);
        account.saveToSp(mConfig);
    }

    @Override
    public Object getExposedData(boolean forJs) {
        return account;
    }
}
