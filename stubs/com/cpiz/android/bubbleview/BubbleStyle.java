// Stand-in for the BubbleView library (com.cpiz.android:bubbleview, not on Maven Central): the bubble's arrow placement.
package com.cpiz.android.bubbleview;

public interface BubbleStyle {

    /** Where the arrow sits along the bubble's edge. */
    enum ArrowPosPolicy {
        TargetCenter, SelfCenter, SelfBegin, SelfEnd
    }

    void setArrowPosPolicy(ArrowPosPolicy policy);

    /** Shifts the arrow along the edge (px), from the place the policy gives. */
    void setArrowPosDelta(float delta);

    void setFillColor(int color);
}
