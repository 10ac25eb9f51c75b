// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): BaseViewManagerInterface
package com.facebook.react.uimanager;

import android.view.View;

public interface BaseViewManagerInterface<T extends View> {
    void setBackgroundColor(T view, int backgroundColor);
    void setOpacity(T view, float opacity);
    void setBorderRadius(T view, float borderRadius);
    void setTestId(T view, String testId);
}
