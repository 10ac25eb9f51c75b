// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactContext
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import com.facebook.react.uimanager.events.EventDispatcher;

/**
 * Context of a React instance. With no JavaScript engine here, calls on JavaScript modules are
 * handed to the instance's {@link EventDispatcher}, where listeners (and tests) can read them.
 */
public class ReactContext extends ContextWrapper {
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private final Map<Class<?>, Object> mJsModules = new HashMap<>();
    private final EventDispatcher mEventDispatcher;

    public ReactContext(Context base) {
        super(base);
        mEventDispatcher = base instanceof ReactContext ? ((ReactContext) base).getEventDispatcher() : new EventDispatcher();
        if (base instanceof ReactContext) mCurrentActivity = new WeakReference<>(((ReactContext) base).getCurrentActivity());
    }

    public EventDispatcher getEventDispatcher() { return mEventDispatcher; }

    public Activity getCurrentActivity() { return mCurrentActivity.get(); }

    public boolean hasCurrentActivity() { return mCurrentActivity.get() != null; }

    public void onHostResume(Activity activity) { mCurrentActivity = new WeakReference<>(activity); }

    public void onHostDestroy() { mCurrentActivity = new WeakReference<>(null); }

    @SuppressWarnings("unchecked")
    public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        Object module = mJsModules.get(moduleInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                        mEventDispatcher.onJSModuleCall(moduleInterface.getSimpleName(), method.getName(), args);
                        return null;
                    });
            mJsModules.put(moduleInterface, module);
        }
        return (T) module;
    }
}
