// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): YogaConstants (com.facebook.yoga)
package com.facebook.yoga;

public class YogaConstants {
    public static final float UNDEFINED = Float.NaN;

    public static boolean isUndefined(float value) {
        return Float.compare(value, UNDEFINED) == 0;
    }
}
