// Stand-in for skin-support (skin.support.utils.ViewFactoryHookUtils, obfuscated method names a).
package skin.support.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Hooks told before and after the skin view factory makes a view. */
public class ViewFactoryHookUtils {

    public interface ViewFactoryHook {
        void beforeViewCreated(String name, Context context);

        void afterViewCreated(View view, String name, Context context);
    }

    private static final ViewFactoryHookUtils INSTANCE = new ViewFactoryHookUtils();
    private final List<ViewFactoryHook> hooks = new ArrayList<>();

    /** getInstance */
    public static ViewFactoryHookUtils a() {
        return INSTANCE;
    }

    /** addHook */
    public synchronized void a(ViewFactoryHook hook) {
        hooks.add(hook);
    }

    public synchronized void beforeViewCreated(String name, Context context) {
        for (ViewFactoryHook hook : hooks) {
            hook.beforeViewCreated(name, context);
        }
    }

    public synchronized void afterViewCreated(View view, String name, Context context) {
        for (ViewFactoryHook hook : hooks) {
            hook.afterViewCreated(view, name, context);
        }
    }
}
