// Stand-in for the GZT (国政通) faceid5 SDK's result listener (vendor SDK, on no public registry).
package com.gzt.faceid5sdk.listener;

import com.oliveapp.libimagecapture.datatype.DetectedRect;

/** What a capture reports: the ID card's picture (taken by hand or automatically), a face picture, or why it failed. */
public interface ResultListener {

    void onIDCardImageCaptured(byte[] image, DetectedRect rect);

    void onIDCardAutoCaptured(byte[] image);

    void onFaceImageCaptured(byte[] image);

    void onSDKUsingFail(String errMsg, String errCode);
}
