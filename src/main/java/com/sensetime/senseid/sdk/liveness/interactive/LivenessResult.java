/*
 * Immutable outcome of a liveness run. It holds a ResultCode, a detail message, a signed protobuf
 * payload, the verified frames, and the cropped images with their rectangles. Only code in this
 * package constructs it, and callers read it through getters. The lists are stored and returned as
 * given, so a caller receives the same list instances the constructor got.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.graphics.Rect;

import androidx.annotation.Keep;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

@Keep
@SuppressWarnings("all")
public final class LivenessResult {

    private final ResultCode mResultCode;
    private final String mDetailErrorMessage;
    private final SignedObject mProtobufData;
    private final List<VerifiedFrame> mFrameList;
    private final List<SignedObject> mCroppedImages;
    private final List<Rect> mCroppedRects;

    /**
     * Delegates with an empty detail message, so getDetailErrorMessage returns "" rather than null
     * for results built this way.
     */
    LivenessResult(ResultCode code, SignedObject message,
                   List<VerifiedFrame> frameList, List<SignedObject> images, List<Rect> rect) {
        this(code, message, frameList, images, rect, "");
    }

    /**
     * Assigns every argument directly, without copies or null checks, so any of these fields can
     * be null if the caller passed null.
     */
    LivenessResult(ResultCode code, SignedObject protobufData,
                   List<VerifiedFrame> frameList, List<SignedObject> croppedImages, List<Rect> croppedRects,
                   String detailErrorMessage) {
        mResultCode = code;
        mDetailErrorMessage = detailErrorMessage;
        mProtobufData = protobufData;
        mFrameList = frameList;
        mCroppedImages = croppedImages;
        mCroppedRects = croppedRects;
    }

    public final List<SignedObject> getCroppedImages() {
        return mCroppedImages;
    }

    public final List<Rect> getCroppedRect() {
        return mCroppedRects;
    }

    public final String getDetailErrorMessage() {
        return mDetailErrorMessage;
    }

    public final List<VerifiedFrame> getFrameList() {
        return mFrameList;
    }

    public final SignedObject getProtobufData() {
        return mProtobufData;
    }

    public final ResultCode getResultCode() {
        return mResultCode;
    }

}
