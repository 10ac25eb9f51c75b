// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): Event
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** An event sent from a native view to JavaScript. */
public abstract class Event<T extends Event> {
    private int mSurfaceId = -1;
    private int mViewTag;
    private long mTimestampMs;

    protected Event() {
    }

    protected Event(int viewTag) {
        this(-1, viewTag);
    }

    protected Event(int surfaceId, int viewTag) {
        mSurfaceId = surfaceId;
        mViewTag = viewTag;
        mTimestampMs = android.os.SystemClock.uptimeMillis();
    }

    public final int getViewTag() { return mViewTag; }

    public final int getSurfaceId() { return mSurfaceId; }

    public final long getTimestampMs() { return mTimestampMs; }

    public abstract String getEventName();

    protected WritableMap getEventData() {
        return null;
    }

    public boolean canCoalesce() {
        return true;
    }

    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), getEventData());
    }
}
