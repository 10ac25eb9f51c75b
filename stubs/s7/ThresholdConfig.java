// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): s7.ThresholdConfig, under the
// obfuscated name the code imports; the score from which a camera frame counts as showing an equip.
package s7;

public class ThresholdConfig {
    public static class ThresholdConfigHolder {
        public static float getMatchThreshold() {
            return 0.5f;
        }
    }
}
