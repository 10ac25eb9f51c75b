// Stands in for the SenseTime liveness SDK's VerifiedFrame (vendor SDK, not served): one camera
// frame the liveness run kept, as signed image data.
package com.sensetime.senseid.sdk.liveness.interactive;

public final class VerifiedFrame {
    private final SignedObject mImage;

    public VerifiedFrame(SignedObject image) {
        mImage = image;
    }

    public SignedObject getImage() {
        return mImage;
    }
}
