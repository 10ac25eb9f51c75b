// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): x7.DebugLog, under the obfuscated
// name the code imports; its debug log.
package x7;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
