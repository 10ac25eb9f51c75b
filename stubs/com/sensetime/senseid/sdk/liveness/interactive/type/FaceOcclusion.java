// Stands in for the SenseTime liveness SDK's FaceOcclusion (vendor SDK, not served): which parts of
// the face are covered (2 = covered).
package com.sensetime.senseid.sdk.liveness.interactive.type;

public class FaceOcclusion {
    private final int browOcclusionState;
    private final int eyeOcclusionState;
    private final int noseOcclusionState;
    private final int mouthOcclusionState;

    public FaceOcclusion(int brow, int eye, int nose, int mouth) {
        browOcclusionState = brow;
        eyeOcclusionState = eye;
        noseOcclusionState = nose;
        mouthOcclusionState = mouth;
    }

    public int getBrowOcclusionState() {
        return browOcclusionState;
    }

    public int getEyeOcclusionState() {
        return eyeOcclusionState;
    }

    public int getNoseOcclusionState() {
        return noseOcclusionState;
    }

    public int getMouthOcclusionState() {
        return mouthOcclusionState;
    }
}
