// Stands in for the SenseTime liveness SDK's SignedObject (vendor SDK, not served): data the SDK
// produced together with its signature.
package com.sensetime.senseid.sdk.liveness.interactive;

public final class SignedObject {
    private final byte[] mContent;
    private final String mSignature;

    public SignedObject(byte[] content, String signature) {
        mContent = content;
        mSignature = signature;
    }

    public byte[] getContent() {
        return mContent;
    }

    public String getSignature() {
        return mSignature;
    }
}
