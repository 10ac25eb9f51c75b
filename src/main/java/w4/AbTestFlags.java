package w4;

import com.netease.cbg.config.GlobalManualConfig;

import org.json.JSONObject;

/**
 * Features tried on part of the users: each is on when the global config's "ab_test" object turns
 * its key on.
 */
public enum AbTestFlags {
    /** The seller's other equips are offered in a popup after an equip is collected. */
    SELLER_POPUP_AFTER_COLLECT("seller_popup_after_collect");

    private final String key;

    AbTestFlags(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        JSONObject config = GlobalManualConfig.getInstance().configJson;
        JSONObject abTest = config == null ? null : config.optJSONObject("ab_test");
        return abTest != null && abTest.optBoolean(key);
    }
}
