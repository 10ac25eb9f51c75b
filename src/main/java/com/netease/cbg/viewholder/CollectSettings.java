package com.netease.cbg.viewholder;

import com.netease.xyqcbg.setting.GuideSetting;

/**
 * The collect rules a list row follows, kept in the guide settings (GuideSetting): whether the
 * collect-limit check still runs before a collect, and whether the role's collects are not counted
 * yet, in which case the shown collect count stays as the server gave it.
 */
public final class CollectSettings {
    private static final CollectSettings INSTANCE = new CollectSettings();

    public final CollectConfig collectConfig = new CollectConfig();

    public static CollectSettings getInstance() {
        return INSTANCE;
    }

    private CollectSettings() {
    }

    public static final class CollectConfig {
        public boolean isLimitCheckEnabled() {
            return GuideSetting.getInstance().collectNumCheck.isEnabled();
        }

        /** The collect count is the server's: a collect made now is not added to it locally. */
        public boolean isServerCounted() {
            return GuideSetting.getInstance().collectGuide.isCollectNumHidden();
        }
    }
}
