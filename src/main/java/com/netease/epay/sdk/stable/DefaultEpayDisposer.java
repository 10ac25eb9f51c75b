/*
 * Base crash handler that logs each reported info string and passes it as a watch event to
 * PacManHelper.eat; the second dispose argument and any care list are ignored.
 */
package com.netease.epay.sdk.stable;

import com.netease.epay.brick.rcollect.Disposer;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.util.List;

public class DefaultEpayDisposer implements Disposer {

    protected String TAG = "epaySdkErrorrelease";

    @Override
    public void dispose(String info, Object t) {
        uploadSentry(info);
    }

    /**
     * Does nothing here; NighthawkDisposer overrides it to send a report.
     */
    @Override
    public void foundCareList(List<String> careList) {

    }

    protected void uploadSentry(String info) {
        LogUtil.d(TAG, info);
        Watch.Builder builder = new SWBuilder();
        builder.action(TAG).errorDes(info);
        PacManHelper.eat(builder.build());
    }
}
