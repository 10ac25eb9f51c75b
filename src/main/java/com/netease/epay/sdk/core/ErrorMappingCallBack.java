/*
 * Wraps another EpayCallBack and rewrites the code and description of failed events before passing
 * them on.
 */
package com.netease.epay.sdk.core;

import com.netease.epay.sdk.base.error.ErrorCodeUtil;
import com.netease.epay.sdk.base.error.MappingErrorManager;
import com.netease.epay.sdk.base.event.EpayEvent;

public class ErrorMappingCallBack implements EpayCallBack{
    private EpayCallBack delegate;  //被包装的回调，负责最终的回调

    public ErrorMappingCallBack(EpayCallBack delegate) {
        this.delegate=delegate;
    }

    @Override
    public void result(EpayEvent event) {
        // With a null delegate every event is dropped; successful or null events pass through
        // unchanged.
        if(delegate != null){
            if(event != null && !event.isSucc){
                mapErrorEvent(event);
            }
            delegate.result(event);
        }
    }

    /**
     * 对错误码进行翻译
     */
    private void mapErrorEvent(EpayEvent event){
        // The description is built from the original code, so this line must run before the code
        // is replaced on the next line.
        event.desp = ErrorCodeUtil.appendStdCodeIfNeed(event.code, event.desp);
        event.code = MappingErrorManager.getInstance().getMappingCode(event.code);
    }
}
