// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): q7.PreferenceStore, under the
// obfuscated name the code imports; the library's settings, kept in its own shared preferences.
package q7;

import android.content.Context;
import android.content.SharedPreferences;

import p7.ErrorReporter;

public class PreferenceStore {
    private static SharedPreferences preferences() {
        return ErrorReporter.context().getSharedPreferences("cbg_ocr", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
