package env;

import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.IntegerSetting;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.setting.GuideFlag;

/**
 * App-wide state kept across products: the one-time guide flags of the home tab and the user's
 * feature switches.
 */
public class AppEnv extends SettingStore {
    private static final LazyValue<AppEnv> sInstance = new LazyValue<AppEnv>() {
        @Override
        protected AppEnv init() {
            return new AppEnv();
        }
    };

    /** The change-game guide (the home title's game logo) was shown. */
    public final BooleanSetting changeGameFlag = new BooleanSetting("key_change_game_guide_shown", this);

    /** The user accepted the notice of the trade history query service. */
    public final BooleanSetting tradeHistoryLicenseAgreed = new BooleanSetting("key_trade_history_license_agreed", this);

    /** The consent box of the query-times pay page (BargainHistoryPayFragment) is ticked. */
    public final BooleanSetting historyPayLicenseChecked = new BooleanSetting("key_history_pay_license_checked", this);

    /** The tip of the random draw's pre-authorized pay was shown (once). */
    public final GuideFlag preAuthorizedTipsShown = new GuideFlag("key_pre_authorized_tips_shown", this);

    /** The user's collect count, raised on each collect. */
    public final IntegerSetting collectCount = new IntegerSetting("key_collect_count", this, 0);

    /** When the user last confirmed taking an equip off the reprice list (NeedChangePriceViewHolder asks again after 14 days). */
    public final LongPreference lastRemoveConfirmTime = new LongPreference("key_last_remove_confirm_time", this, 0L);

    /** When a game package download tip last showed (GameApkDownloadHelper waits the config's days between two). */
    public final LongPreference gameApkTipsShowTime = new LongPreference("key_game_apk_tips_show_time", this, 0L);

    /** A finished game package download has brought up the install guide. */
    public final BooleanSetting gameApkInstallGuideShown = new BooleanSetting("key_game_apk_install_guide_shown", this, false);
    /** The guide tip of the put-on-sale page's share promotion (达人推广帮卖) was shown (once). */
    public final GuideFlag distributionGuideFlag = new GuideFlag("key_distribution_guide_shown", this);
    /** The home's second floor (the top advert revealed by a pull) has not been shown yet; HomeFragmentNew shows it once. */
    public final GuideFlag firstShowSecondFloor = new GuideFlag("key_first_show_second_floor", this);

    private final FeatureFlags featureFlags = new FeatureFlags();

    private AppEnv() {
        super(AppHolder.getAppContext(), "app_env");
    }

    public static AppEnv get() {
        return sInstance.get();
    }

    public static AppEnv getInstance() {
        return sInstance.get();
    }

    /** The personalized recommendation switch of the privacy settings (the home's recommend list asks for personalized items by it). */
    public BooleanSetting getRecommendConfig() {
        return AppConfigSetting.getInstance().hasSwitchPersonalizedRecommend;
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    /** The user's feature switches. */
    public static class FeatureFlags {
        /** Personalized recommendation is on (the switch of the privacy settings). */
        public boolean isPersonalized() {
            return AppConfigSetting.getInstance().hasSwitchPersonalizedRecommend.value();
        }
    }
}
