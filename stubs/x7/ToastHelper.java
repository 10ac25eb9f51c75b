// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): x7.ToastHelper, under the obfuscated
// name the code imports; shows a short toast on the main thread.
package x7;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import p7.ErrorReporter;

public class ToastHelper {
    public static void show(String message) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(ErrorReporter.context(), message, Toast.LENGTH_SHORT).show());
    }
}
