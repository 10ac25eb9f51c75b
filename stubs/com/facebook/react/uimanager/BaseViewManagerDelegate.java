// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): BaseViewManagerDelegate
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/** Sets the props every view shares; generated delegates hand it the props they don't know. */
public abstract class BaseViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T>> implements ViewManagerDelegate<T> {
    protected final U mViewManager;

    public BaseViewManagerDelegate(U viewManager) {
        mViewManager = viewManager;
    }

    @Override
    public void setProperty(T view, String propName, Object value) {
        switch (propName) {
            case ViewProps.BACKGROUND_COLOR:
                mViewManager.setBackgroundColor(view, value == null ? 0 : ((Number) value).intValue());
                break;
            case ViewProps.OPACITY:
                mViewManager.setOpacity(view, value == null ? 1.0f : ((Number) value).floatValue());
                break;
            case ViewProps.BORDER_RADIUS:
                mViewManager.setBorderRadius(view, value == null ? 0f : ((Number) value).floatValue());
                break;
            case "testID":
                mViewManager.setTestId(view, (String) value);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveCommand(T view, String commandName, ReadableArray args) {
    }
}
