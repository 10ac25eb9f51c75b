package com.netease.cbg.prefs;

import com.netease.cbg.CbgApp;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;

/**
 * The app's once-only marks (a guide or notice already shown, a tip already read), kept in the
 * "prefs" preferences.
 */
public class PrefsManager extends SettingStore {
    private static PrefsManager instance;

    /** The wallet guide of the "me" page has been shown. */
    public final Mark walletGuideShown = new Mark("wallet_guide_shown", this);
    /** The notice of the "me" page has been shown. */
    public final Mark noticeShown = new Mark("notice_shown", this);
    /** The user has opened the wallet while the coupon tip was up. */
    public final Mark couponTipsRead = new Mark("coupon_tips_read", this);

    private PrefsManager() {
        super(CbgApp.getContext(), "prefs");
    }

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    /** A flag that is set once and stays set. */
    public static class Mark extends BooleanSetting {
        public Mark(String key, SettingStore store) {
            super(key, store, false);
        }

        public boolean isMarked() {
            return isTrue();
        }

        public void mark() {
            setTrue();
        }
    }
}
