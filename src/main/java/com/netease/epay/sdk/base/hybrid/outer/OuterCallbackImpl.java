package com.netease.epay.sdk.base.hybrid.outer;

import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

/** Hands the answer of an outer command to the host app's common callback as an EpayEvent. */
public class OuterCallbackImpl implements JsCallback {
    private final OuterHybrid.OuterCommonCallBack callBack;
    private boolean permanent;
    private boolean answered;

    public OuterCallbackImpl(OuterHybrid.OuterCommonCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void confirm(FinanceRep rep) {
        if (isExpired()) {
            return;
        }
        answered = true;
        EpayEvent event = new EpayEvent();
        event.isSucc = rep.isSuccess();
        event.code = rep.isSuccess() ? "000000" : rep.code;
        event.desp = rep.msg;
        event.obj = rep.result;
        callBack.onResult(rep.command, event);
    }

    @Override
    public JsCallback newInstance(String callbackId) {
        return new OuterCallbackImpl(callBack);
    }

    @Override
    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    @Override
    public boolean isExpired() {
        return callBack == null || (answered && !permanent);
    }
}
