// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): LayoutShadowNode
package com.facebook.react.uimanager;

/** Layout node of a view; without the Yoga engine it only keeps the view tag. */
public class LayoutShadowNode {
    private int mReactTag;

    public int getReactTag() { return mReactTag; }

    public void setReactTag(int reactTag) { mReactTag = reactTag; }
}
