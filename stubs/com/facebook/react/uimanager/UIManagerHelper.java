// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): UIManagerHelper (a single surface: old architecture, no Fabric)
package com.facebook.react.uimanager;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerHelper {
    /** The dispatcher of the React instance that owns the view with this tag. */
    public static EventDispatcher getEventDispatcherForReactTag(ReactContext context, int reactTag) {
        return context.getEventDispatcher();
    }

    public static EventDispatcher getEventDispatcher(ReactContext context, int uiManagerType) {
        return context.getEventDispatcher();
    }

    public static int getSurfaceId(View view) {
        return getSurfaceId(view.getContext());
    }

    public static int getSurfaceId(Context context) {
        return -1;
    }
}
