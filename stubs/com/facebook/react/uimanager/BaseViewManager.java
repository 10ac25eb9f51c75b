// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): BaseViewManager
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class BaseViewManager<T extends View, C extends LayoutShadowNode> extends ViewManager<T, C>
        implements BaseViewManagerInterface<T> {

    @Override
    @ReactProp(name = ViewProps.BACKGROUND_COLOR, defaultInt = 0, customType = "Color")
    public void setBackgroundColor(T view, int backgroundColor) {
        view.setBackgroundColor(backgroundColor);
    }

    @Override
    @ReactProp(name = ViewProps.OPACITY, defaultFloat = 1.0f)
    public void setOpacity(T view, float opacity) {
        view.setAlpha(opacity);
    }

    @Override
    @ReactProp(name = ViewProps.BORDER_RADIUS)
    public void setBorderRadius(T view, float borderRadius) {
    }

    @Override
    @ReactProp(name = "testID")
    public void setTestId(T view, String testId) {
        view.setTag(testId);
    }
}
