/*
 * Holds optional face and OCR licence records, each a time string and a download URL, behind
 * null-safe getters.
 */
package com.netease.epay.sdk.model;

public class SenseTimeLicenceInfo {
    public static final String cmd_face = "face";
    public static final String cmd_ocr = "ocr";

    private Info faceDetectLicenceInfo;
    private Info ocrScanLicenceInfo;

    private static class Info{
        public String licenceTime;
        public String licenceDownloadUrl;
    }

    /**
     * Each getter returns null when its whole record is absent, so callers cannot tell that case
     * from a record whose own field is null.
     */
    public String getFaceLicenseTime() {
        if(faceDetectLicenceInfo != null) return faceDetectLicenceInfo.licenceTime;
        else return null;
    }

    public String getFaceLicenseUrl() {
        if(faceDetectLicenceInfo != null) return faceDetectLicenceInfo.licenceDownloadUrl;
        else return null;
    }

    public String getOcrLicenseTime() {
        if(ocrScanLicenceInfo != null) return ocrScanLicenceInfo.licenceTime;
        else return null;
    }

    public String getOcrLicenseUrl() {
        if(ocrScanLicenceInfo != null) return ocrScanLicenceInfo.licenceDownloadUrl;
        else return null;
    }
}
