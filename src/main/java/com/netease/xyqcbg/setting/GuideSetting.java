/*
 * Holds one-time guide and tip flags in a single setting store that is created lazily and shared
 * by the whole app. The static block fixes the store name before the holder exists. getInstance
 * hands out the holder's instance unless the static thunder hook returns one instead. The
 * protected constructor keeps code outside the package and its subclasses from making more stores.
 */
package com.netease.xyqcbg.setting;

import com.netease.cbg.common.AppType;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.AppHolder;

/**
 * 用户引导使用的setting
 */
@Deprecated
public class GuideSetting extends SettingStore {
    public static Thunder thunder;
    /**
     * Starts as "default", and the static block below can append a suffix. It is declared before
     * that block so its initializer runs first.
     */
    private static String settingName = "default";
    private static LazyValue<GuideSetting> instanceHolder;

    static {
        // When the app type is cbg the name becomes "default_xyq", otherwise it stays "default",
        // so each app type reads its own store.
        if (AppType.getInstance().isCbg()) {
            settingName += "_xyq";
        }
        // The holder creates the store on the first get call, not while the class loads. The
        // anonymous class has its own thunder field, so its init can be handed to the hook on its
        // own.
        instanceHolder = new LazyValue<GuideSetting>() {
            public static Thunder thunder;

            @Override
            protected GuideSetting init() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5243)) {
                    return (GuideSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5243);
                }
                return new GuideSetting();
            }
        };
    }

    public static GuideSetting getInstance() {
        // A static call, so it passes no target and true, as the static methods in these files do.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5244)) {
            return (GuideSetting) ThunderUtil.drop(new Object[0], null, null, thunder, true, 5244);
        }
        return instanceHolder.get();
    }

    /** The income-mode tip of the put-on-sale page, shown once. */
    public final GuideFlag incomeModeGuide = new GuideFlag("key_income_mode_guide", this);

    /** The collect guide (grade check before the first collect). */
    public final GuideFlag collectGuide = new GuideFlag("key_collect_guide", this);

    /** The warning that the role's collect count is limited, shown once. */
    public final GuideFlag collectNumTip = new GuideFlag("key_collect_num_tip", this);

    /** The collect-limit check before a collect, until the server says the count can grow. */
    public final GuideFlag collectNumCheck = new GuideFlag("key_collect_num_check", this);

    /**
     * 等级是否太低
     */
    public final BooleanSetting isGradeTooLow = new BooleanSetting("key_is_grade_too_low", this, Boolean.TRUE);
    /**
     * 是否弹出过自动提现提醒弹框
     */
    public final BooleanSetting hasShowAutoWithdrawalTips = new BooleanSetting("key_has_show_auto_withdrawal_tips", this);
    /**
     * 是否显示过钱包引导
     */
    public final BooleanSetting hasShowWalletTips = new BooleanSetting("has_show_wallet_tips", this);
    /**
     * 跨区购买引导
     */
    public final BooleanSetting hasCrossBuyGuide = new BooleanSetting("key_has_cross_buy_guide", this, Boolean.FALSE);
    /**
     * 关闭可购买提示
     */
    public final BooleanSetting turnoffCanBuyTip = new BooleanSetting("key_turnoff_can_buy_tip", this, Boolean.FALSE);
    /**
     * 是否已展示过收藏备忘引导
     */
    public final BooleanSetting hadShowCollectMemoGuide = new BooleanSetting("key_had_show_collect_memo_guide", this, Boolean.FALSE);
    /**
     * Defaults to true, like isGradeTooLow, until something sets it.
     */
    public final BooleanSetting isTimeCardFirst = new BooleanSetting("key_is_time_card_first", this, Boolean.TRUE);
    /**
     * 关闭收藏历史的提示
     */
    public final BooleanSetting showCollectHisTipClose = new BooleanSetting("key_show_collect_his_tip_close", this, Boolean.FALSE);
    /**
     * 我的订阅界面屏蔽提示
     */
    public final BooleanSetting showMySubscribeShieldGuide = new BooleanSetting("key_show_my_subscribe_shield_guide", this, Boolean.FALSE);
    /**
     * 通知角色限制是否已介绍过
     */
    public final BooleanSetting isNotifyRoleLimit = new BooleanSetting("key_is_notify_role_limit", this, Boolean.FALSE);
    /**
     * 支付助手2
     */
    public final BooleanSetting hasSeePayHelper2 = new BooleanSetting("key_has_see_new_pay_helper2", this, Boolean.FALSE);
    /**
     * 收藏时等级过低弹框
     */
    public final BooleanSetting showCollectGradeTooLowDialog = new BooleanSetting("key_show_collect_grade_too_low_dialog", this, Boolean.FALSE);

    /**
     * Each field above is created during construction with this store as its owner, after the
     * super call has received settingName.
     */
    protected GuideSetting() {
        super(AppHolder.getAppContext(), settingName);
    }
}
