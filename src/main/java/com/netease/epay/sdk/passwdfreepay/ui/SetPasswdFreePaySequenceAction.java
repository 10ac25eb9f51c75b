package com.netease.epay.sdk.passwdfreepay.ui;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;

/** Opens the pay sequence page of the account's password-free pay; the page ends the business. */
@Keep
public class SetPasswdFreePaySequenceAction extends PreFetchPasswdFreePayInfoAction {

    @Keep
    public SetPasswdFreePaySequenceAction(SdkActivity act, BaseController controller) {
        super(act, controller);
    }

    @Override
    protected void next(@NonNull OpenBaseInfo openBaseInfo) {
        PaySequenceUpdateActivity.startWithCloseIcon(act, openBaseInfo.passwdFreePayInfo.passwdFreePayId,
                openBaseInfo.passwdFreePayInfo.defaultPaySequenceList);
        act.finish();
    }
}
