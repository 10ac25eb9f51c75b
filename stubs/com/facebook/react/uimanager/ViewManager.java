// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ViewManager
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

/** Creates native views for a component name and applies props and commands to them. */
public abstract class ViewManager<T extends View, C extends LayoutShadowNode> extends BaseJavaModule {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext, ReactStylesDiffMap props) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        addEventEmitters(reactContext, view);
        if (props != null) updateProperties(view, props);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void updateProperties(T viewToUpdate, ReactStylesDiffMap props) {
        ViewManagerDelegate<T> delegate = getDelegate();
        ReadableMap map = props.getBackingMap();
        for (Map.Entry<String, Object> e : map.toHashMap().entrySet()) {
            if (delegate != null) delegate.setProperty(viewToUpdate, e.getKey(), e.getValue());
            else setPropertyByAnnotation(viewToUpdate, e.getKey(), e.getValue());
        }
        onAfterUpdateTransaction(viewToUpdate);
    }

    /** Without a generated delegate, props reach the setters annotated with their name. */
    private void setPropertyByAnnotation(T view, String name, Object value) {
        for (java.lang.reflect.Method m : getClass().getMethods()) {
            com.facebook.react.uimanager.annotations.ReactProp prop = m.getAnnotation(com.facebook.react.uimanager.annotations.ReactProp.class);
            if (prop == null || !prop.name().equals(name) || m.getParameterTypes().length != 2) continue;
            Class<?> type = m.getParameterTypes()[1];
            Object arg = value;
            if (type == int.class) arg = value == null ? prop.defaultInt() : ((Number) value).intValue();
            else if (type == float.class) arg = value == null ? prop.defaultFloat() : ((Number) value).floatValue();
            else if (type == double.class) arg = value == null ? prop.defaultDouble() : ((Number) value).doubleValue();
            else if (type == boolean.class) arg = value == null ? prop.defaultBoolean() : (Boolean) value;
            try {
                m.invoke(this, view, arg);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Error while updating property '" + name + "' of a view managed by: " + getName(), e);
            }
            return;
        }
    }

    protected ViewManagerDelegate<T> getDelegate() {
        return null;
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
        ViewManagerDelegate<T> delegate = getDelegate();
        if (delegate != null) delegate.receiveCommand(root, commandId, args);
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedViewConstants() {
        return null;
    }

    public C createShadowNodeInstance() {
        return null;
    }
}
