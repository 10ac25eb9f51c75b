package appcommon;

import android.app.Activity;

import com.netease.cbg.viewholder.MainTabHelper;

import java.lang.ref.WeakReference;

/**
 * Turns a bottom tab into "back to top" while its page is scrolled down (its header stuck): the
 * tab then shows the return icon, and a tap on it scrolls the page up. Only an active switcher
 * (its page resumed) changes the tab.
 */
public class TabPageSwitcher {
    private final WeakReference<Activity> activityRef;
    private final String tabKey;
    private MainTabHelper mainTabHelper;
    private boolean active = true;
    private boolean switching;

    public TabPageSwitcher(Activity activity, String tabKey) {
        this.activityRef = new WeakReference<>(activity);
        this.tabKey = tabKey;
    }

    public void attach(MainTabHelper mainTabHelper) {
        this.mainTabHelper = mainTabHelper;
    }

    /** The page is visible (or not) and its header stuck (or not). */
    public void updateVisibility(boolean visible, boolean stick) {
        switching = visible && stick;
        apply();
    }

    /** The tab shows "back to top" now. */
    public boolean isSwitching() {
        return active && switching;
    }

    public void setActive(boolean active) {
        this.active = active;
        apply();
    }

    private void apply() {
        Activity activity = activityRef.get();
        if (mainTabHelper == null || activity == null || activity.isFinishing()) {
            return;
        }
        mainTabHelper.updateReturnToTop(tabKey, active && switching);
    }
}
