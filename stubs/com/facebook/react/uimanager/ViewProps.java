// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ViewProps
package com.facebook.react.uimanager;

public class ViewProps {
    public static final String BORDER_RADIUS = "borderRadius";
    public static final String BORDER_TOP_LEFT_RADIUS = "borderTopLeftRadius";
    public static final String BORDER_TOP_RIGHT_RADIUS = "borderTopRightRadius";
    public static final String BORDER_BOTTOM_RIGHT_RADIUS = "borderBottomRightRadius";
    public static final String BORDER_BOTTOM_LEFT_RADIUS = "borderBottomLeftRadius";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String OPACITY = "opacity";
}
