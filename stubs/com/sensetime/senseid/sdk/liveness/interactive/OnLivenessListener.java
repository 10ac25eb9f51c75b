// Stands in for the SenseTime liveness SDK's OnLivenessListener (vendor SDK, not served): what a
// running liveness check reports.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int status, FaceOcclusion occlusion, int distance);

    void onError(ResultCode resultCode);

    void onDetectOver(ResultCode resultCode, int difficulty, String bizNo, byte[] data, List<byte[]> imgDatas);

    void onOnlineCheckBegin();

    void onAligned();

    void onMotionSet(int index, int motion);
}
