// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): NativeGestureUtil
package com.facebook.react.uimanager.events;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class NativeGestureUtil {
    /** A native view took over a gesture: its parents stop intercepting touches until it ends. */
    public static void notifyNativeGestureStarted(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    public static void notifyNativeGestureEnded(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }
}
