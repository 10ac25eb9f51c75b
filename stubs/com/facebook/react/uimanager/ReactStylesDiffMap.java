// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactStylesDiffMap
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;

/** The props changed on one view in one update. */
public class ReactStylesDiffMap {
    final ReadableMap mBackingMap;

    public ReactStylesDiffMap(ReadableMap props) {
        mBackingMap = props;
    }

    public boolean hasKey(String name) { return mBackingMap.hasKey(name); }

    public ReadableMap getBackingMap() { return mBackingMap; }

    @Override public String toString() { return "{ " + getClass().getSimpleName() + ": " + mBackingMap + " }"; }
}
