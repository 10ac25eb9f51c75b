// Stand-in for skin-support (skin.support.SkinCompatManager, JCenter only; obfuscated method names a/b/g/i).
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinActivityLifecycle;
import skin.support.app.SkinLayoutInflater;

/**
 * Holds the app's skin: the default one or the dark ("night") skin. The choice is saved and
 * restored by i(); skin.support.b.a.d reads resources of the active skin.
 */
public class SkinCompatManager {
    public static final String NIGHT_SKIN = "night";
    private static final String PREFS = "meta-data";
    private static final String KEY_SKIN = "skin-name";

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static volatile SkinCompatManager sInstance;

    private final Context appContext;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final List<String> invalidDirs = new ArrayList<>();
    private final SkinActivityLifecycle activityLifecycle = new SkinActivityLifecycle();
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(activityLifecycle);
        }
    }

    /** withoutActivity(application): every activity's layout inflation goes through the added inflaters. */
    public static SkinCompatManager a(Context context) {
        // one manager per Application (a test run makes a new one for each test)
        if (sInstance == null || sInstance.appContext != context.getApplicationContext()) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null || sInstance.appContext != context.getApplicationContext()) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SkinCompatManager.a(context) was not called");
        }
        return sInstance;
    }

    /** addInflater */
    public SkinCompatManager a(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    /** setSkinStatusBarColorEnable */
    public SkinCompatManager b(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    /** setSkinWindowBackgroundEnable */
    public SkinCompatManager a(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return skinStatusBarColorEnable;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return skinWindowBackgroundEnable;
    }

    /** loadSkin(): restores the saved skin. */
    public SkinCompatManager i() {
        skinName = prefs().getString(KEY_SKIN, "");
        return this;
    }

    /** Packages whose resources are never replaced by a skin. */
    public void a(List<String> dirs) {
        invalidDirs.clear();
        invalidDirs.addAll(dirs);
    }

    public List<String> getInvalidDirs() {
        return invalidDirs;
    }

    /** Whether the dark skin is on. */
    public boolean g() {
        return NIGHT_SKIN.equals(skinName);
    }

    public String getCurSkinName() {
        return skinName;
    }

    /** restoreDefaultTheme(listener) */
    public void a(SkinLoaderListener listener) {
        apply("", listener);
    }

    /** Loads the dark skin. */
    public static void b(SkinLoaderListener listener) {
        getInstance().apply(NIGHT_SKIN, listener);
    }

    private void apply(String name, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        skinName = name;
        prefs().edit().putString(KEY_SKIN, name).apply();
        activityLifecycle.applySkin();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public Context getContext() {
        return appContext;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
