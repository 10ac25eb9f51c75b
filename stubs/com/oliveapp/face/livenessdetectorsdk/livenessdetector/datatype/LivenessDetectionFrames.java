// Stand-in for the OliveApp liveness detector's LivenessDetectionFrames (bundled with the GZT faceid5 SDK, on no public registry).
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

/** The frames of a finished liveness detection, packed for the server's check. */
public class LivenessDetectionFrames {
    public byte[] verificationData;

    public LivenessDetectionFrames(byte[] verificationData) {
        this.verificationData = verificationData;
    }
}
