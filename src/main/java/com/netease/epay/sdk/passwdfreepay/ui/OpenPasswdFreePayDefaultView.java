/*
 * Gives the presenter a view that does almost nothing: `finishActivity` closes the given activity
 * and `getFragmentActivity` returns it. Pay-limit updates, open-status display and refresh
 * requests are accepted and ignored.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;

/**
 * 默认空实现的view
 */
public class OpenPasswdFreePayDefaultView implements IOpenPasswdFreePayView {

    /**
     * The activity this view closes and returns; it must be a `FragmentActivity` for
     * `getFragmentActivity` to return it as is.
     */
    protected SdkActivity act;

    public OpenPasswdFreePayDefaultView(SdkActivity act) {
        this.act = act;
    }


    @Override
    public void finishActivity() {
        act.finish();
    }

    @Override
    public void updatePayLimit(PayLimitInfo payLimitInfo) {

    }

    @Override
    public void showOpenStatus() {

    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return act;
    }

    @Override
    public void refreshView(OpenBaseInfo openBaseInfo) {

    }

}
