package com.netease.cbg.helper.guideView;

/**
 * Follows a guide: shown, each page shown and dismissed, and its end. GuideManager reports through
 * onStart / onPageShown / onPageDismissed / onFinish / onDismiss, which hand over to the listener's
 * own callbacks.
 */
public interface GuideStateChangedListener {

    void onGuideShow(GuideManager guideManager);

    void onPageShow(GuidePage guidePage);

    void onPageDismiss(GuidePage guidePage);

    /** The last page was dismissed (a normal end). */
    void onGuideDismiss();

    void onGuideStateChanged(GuideManager guideManager, boolean isShowing);

    default void onStart(GuideManager guideManager) {
        onGuideShow(guideManager);
        onGuideStateChanged(guideManager, true);
    }

    default void onPageShown(GuidePage guidePage) {
        onPageShow(guidePage);
    }

    default void onPageDismissed(GuidePage guidePage) {
        onPageDismiss(guidePage);
    }

    default void onFinish() {
        onGuideDismiss();
    }

    /** The guide was taken down; abnormal when it ended before its last page (page invalid, host destroyed). */
    default void onDismiss(GuideManager guideManager, boolean abnormal) {
        onGuideStateChanged(guideManager, false);
    }
}
