package com.netease.xyqcbg.setting;

import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;

/**
 * A guide, tip or check that runs until it has been shown once; the mark is stored. The screens
 * read it as shown / dismissed, or as still enabled (not shown yet).
 */
public class GuideFlag {
    private final BooleanSetting shown;

    public GuideFlag(String key, SettingStore store) {
        shown = new BooleanSetting(key, store, false);
    }

    public boolean isShown() {
        return shown.isTrue();
    }

    public boolean hasShown() {
        return isShown();
    }

    public void markShown() {
        shown.setTrue();
    }

    /** The page was visited (an entry that was opened once). */
    public void markVisited() {
        markShown();
    }

    public boolean isVisited() {
        return isShown();
    }

    /** The tip was seen once, so it is not shown again. */
    public boolean isDismissed() {
        return isShown();
    }

    /** The tip is being shown now: it counts as seen. */
    public void show() {
        markShown();
    }

    /** Still to run (not shown yet). */
    public boolean isEnabled() {
        return !isShown();
    }

    /** Turns it off for good. */
    public void disable() {
        markShown();
    }

    /** The collect guide checks the role's grade while it still runs. */
    public boolean isGradeCheckEnabled() {
        return isEnabled();
    }

    /**
     * The collect guide still runs: the role's collects were not found to count yet (grade under
     * 50), so the shown collect count is left as it is.
     */
    public boolean isCollectNumHidden() {
        return isEnabled();
    }
}
