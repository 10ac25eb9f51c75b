// Stands in for the SenseTime liveness SDK's ResultStatus (vendor SDK, not served): a result code
// with its message and detail.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

public final class ResultStatus {
    private final ResultCode mResultCode;
    private final String mMessage;
    private final String mDetail;

    public ResultStatus(ResultCode resultCode, String message, String detail) {
        mResultCode = resultCode;
        mMessage = message;
        mDetail = detail;
    }

    public ResultCode getResultCode() {
        return mResultCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mResultCode + ": " + mMessage + (mDetail == null ? "" : " (" + mDetail + ")");
    }
}
