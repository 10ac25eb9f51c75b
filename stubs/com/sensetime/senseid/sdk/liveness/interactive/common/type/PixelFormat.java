// Stands in for the SenseTime liveness SDK's PixelFormat (vendor SDK, not served): the frame
// formats inputData takes.
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum PixelFormat {
    NV21
}
