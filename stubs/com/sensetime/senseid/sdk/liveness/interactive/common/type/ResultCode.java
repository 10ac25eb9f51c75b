// Stands in for the SenseTime liveness SDK's ResultCode (vendor SDK, not served): the result codes
// its checks answer with.
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum ResultCode {
    OK,
    STID_E_INVALID_ARGUMENTS
}
