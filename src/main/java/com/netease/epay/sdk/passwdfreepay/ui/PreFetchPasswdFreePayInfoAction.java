package com.netease.epay.sdk.passwdfreepay.ui;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;

/**
 * The first step of the settings of an opened password-free pay (its pay sequence, its limit):
 * asks the server for the account's password-free pay (get_passwd_free_pay.htm) and hands it to
 * the setting's page. An account without password-free pay, or a refused query, ends the business.
 */
@Keep
public abstract class PreFetchPasswdFreePayInfoAction extends AbsPreCheckAction {

    @Keep
    public PreFetchPasswdFreePayInfoAction(SdkActivity act, BaseController controller) {
        super(act, controller);
    }

    @Override
    public void execute() {
        HttpClient.startRequest("get_passwd_free_pay.htm", new JsonBuilder().build(), false, act, new AbsNetCallback<OpenBaseInfo>() {
            @Override
            public void success(FragmentActivity activity, OpenBaseInfo info) {
                if (info == null || info.passwdFreePayInfo == null) {
                    controller.deal(new BaseEvent("FC2202", "未开通免密支付", act));
                    return;
                }
                next(info);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                exit(response);
            }
        });
    }

    /** The account's password-free pay (passwdFreePayInfo is set) goes to the setting's page. */
    protected abstract void next(@NonNull OpenBaseInfo openBaseInfo);
}
