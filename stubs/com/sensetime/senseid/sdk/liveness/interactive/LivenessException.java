// Stands in for the SenseTime liveness SDK's LivenessException (vendor SDK, not served): a refused
// setting or step, carrying its ResultStatus.
package com.sensetime.senseid.sdk.liveness.interactive;

public class LivenessException extends Exception {
    private final ResultStatus mStatus;

    public LivenessException(ResultStatus status) {
        super(status.getMessage());
        mStatus = status;
    }

    public ResultStatus getStatus() {
        return mStatus;
    }
}
