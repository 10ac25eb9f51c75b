package com.netease.cbg.abtest;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbgbase.staticfile.config.BooleanConfig;

/**
 * The A/B test switches of the app, each a flag of the global config that puts this user into the
 * test's variant (off: the usual behaviour).
 */
public final class AbTestHelper {

    /** The "me" page marks the wallet with a red point even when no coupon tip shows. */
    public static final BooleanConfig walletRedPoint =
            new BooleanConfig("ab_test_wallet_red_point", GlobalManualConfig.getInstance(), false);

    private AbTestHelper() {
    }
}
