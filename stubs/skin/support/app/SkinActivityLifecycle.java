// Stand-in for skin-support (skin.support.app.SkinActivityLifecycle, JCenter only): hooks each activity's layout
// inflation, so the inflaters added to SkinCompatManager build the skinnable views and ViewFactoryHookUtils' hooks see them.
package skin.support.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.utils.ViewFactoryHookUtils;
import skin.support.widget.SkinCompatSupportable;

public class SkinActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SkinActivityLifecycle";

    /** The skinnable views made so far (and skinnable activities), re-skinned by applySkin(). */
    private final List<WeakReference<SkinCompatSupportable>> skinViews = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        try {
            // the activity (AppCompat) has set its factory already; the library lifts the one-factory guard
            // so that setFactory2 merges the skin factory in front of it
            Field factorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
            factorySet.setAccessible(true);
            factorySet.setBoolean(inflater, false);
            inflater.setFactory2(new SkinFactory());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w(TAG, "can't hook the layout inflation of " + activity, e);
        }
        if (activity instanceof SkinCompatSupportable) {
            skinViews.add(new WeakReference<>((SkinCompatSupportable) activity));
        }
    }

    /** Re-skins every live skinnable view (called when the skin changes). */
    public void applySkin() {
        for (WeakReference<SkinCompatSupportable> ref : new ArrayList<>(skinViews)) {
            SkinCompatSupportable view = ref.get();
            if (view == null) {
                skinViews.remove(ref);
            } else {
                view.applySkin();
            }
        }
    }

    private class SkinFactory implements LayoutInflater.Factory2 {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            ViewFactoryHookUtils.a().beforeViewCreated(name, context);
            View view = null;
            for (SkinLayoutInflater skinInflater : SkinCompatManager.getInstance().getInflaters()) {
                view = skinInflater.createView(context, name, attrs);
                if (view != null) {
                    break;
                }
            }
            if (view == null && name.indexOf('.') > 0 && !name.startsWith("androidx.fragment.")
                    && Build.VERSION.SDK_INT >= 29) {
                // a widget no skin inflater takes is built as LayoutInflater would, so the hooks see it too
                // (fragment containers stay with the activity, which adds their fragments)
                try {
                    view = LayoutInflater.from(context).createView(context, name, null, attrs);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
            if (view == null) {
                return null;
            }
            if (view instanceof SkinCompatSupportable) {
                skinViews.add(new WeakReference<>((SkinCompatSupportable) view));
            }
            ViewFactoryHookUtils.a().afterViewCreated(view, name, context);
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
