// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): s7.ImageQualityConfig, under the
// obfuscated name the code imports; the image settings its server config would give, here the library defaults.
package s7;

public class ImageQualityConfig {
    private static final int JPEG_QUALITY = 95;
    private static final int ANALYZE_INTERVAL_MS = 500;

    /** The JPEG quality of a capture (1 to 100). */
    public static int jpegQuality() {
        return JPEG_QUALITY;
    }

    /** The quality reported with a recognition. */
    public static int quality() {
        return JPEG_QUALITY;
    }

    public static int imageQuality() {
        return JPEG_QUALITY;
    }

    public static class ImageQualityConfigHolder {
        /** The least time between two analysed camera frames, in milliseconds. */
        public static int getAnalyzeInterval() {
            return ANALYZE_INTERVAL_MS;
        }
    }
}
