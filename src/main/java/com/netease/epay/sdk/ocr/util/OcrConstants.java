/*
 * Shared string constants naming an OCR error action and a business type.
 */
package com.netease.epay.sdk.ocr.util;

public class OcrConstants {
    public static final String SW_ACTION_OCR_ERROR = "EPayOCRError";
    public static final String BIZ_TYPE_OCR_EPAYSDK = "内嵌epaysdk";
}
