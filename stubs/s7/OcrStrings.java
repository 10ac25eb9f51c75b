// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): s7.OcrStrings, under the obfuscated
// name the code imports; the scan page's texts its server config would give (no guide image is served here).
package s7;

public class OcrStrings {
    public static String analyzeFailTip() {
        return "识别失败，请重试";
    }

    public static String rangeTip() {
        return "请将识别内容放入框内";
    }

    public static String guideImageUrl() {
        return "";
    }
}
