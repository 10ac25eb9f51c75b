/*
 * Handles the pay-limit step once the fetched info is available: next finds the selected limit and
 * opens the limit update screen with a close icon.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;

@Keep
public class SetPasswdFreePayLimitAction extends PreFetchPasswdFreePayInfoAction {

    @Keep
    public SetPasswdFreePayLimitAction(SdkActivity act, BaseController controller) {
        super(act, controller);
    }

    /**
     * The first entry with isChoose set gives limitId; it stays null and is passed on as null when
     * the list is null or nothing is chosen. passwdFreePayInfo must not be null, or the call
     * throws.
     */
    @Override
    protected void next(@NonNull OpenBaseInfo openBaseInfo) {
        String limitId = null;
        if (openBaseInfo.payLimitInfoList != null) {
            for (int i = 0; i < openBaseInfo.payLimitInfoList.size(); i++) {
                if (openBaseInfo.payLimitInfoList.get(i).isChoose) {
                    limitId = openBaseInfo.payLimitInfoList.get(i).id;
                    break;
                }
            }
        }
        PayLimitUpdateActivity.startWithCloseIcon(act, openBaseInfo.passwdFreePayInfo.passwdFreePayId, openBaseInfo.payLimitInfoList, limitId);
    }
}
