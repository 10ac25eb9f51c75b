/*
 * Keeps subscription state in one app-wide setting store named "subscribe_setting", created lazily
 * through a holder. Subscription ids and per-subscription last times are stored under keys that
 * include the current account name from AccountManager, so each account sees its own values. The
 * boolean flags and the count time are not keyed by account. Every public method first lets the
 * static thunder hook take the call.
 */
package com.netease.xyqcbg.setting;

import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.util.DateUtils;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.AppHolder;

import java.util.HashSet;
import java.util.Set;

public class SubscribeSetting extends SettingStore {
    public static Thunder thunder;

    private static LazyValue<SubscribeSetting> instanceHolder = new LazyValue<SubscribeSetting>() {
        public static Thunder thunder;

        @Override
        protected SubscribeSetting init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5245)) {
                return (SubscribeSetting) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5245);
            }
            return new SubscribeSetting();
        }
    };

    public static SubscribeSetting getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5246)) {
            return (SubscribeSetting) ThunderUtil.drop(new Object[0], null, null, thunder, true, 5246);
        }
        return instanceHolder.get();
    }

    public final BooleanSetting hasConfirmSubscribeCreateTips = new BooleanSetting(
            "key_has_confirm_subscribe_create_tips", this, Boolean.FALSE
    );

    public final BooleanSetting hasEnterSubscribePage = new BooleanSetting(
            "key_has_enter_subscribe_page", this, Boolean.FALSE
    );

    public final BooleanSetting hasShowSubscribeEditTip = new BooleanSetting(
            "key_has_show_subscribe_edit_tip", this, Boolean.FALSE
    );

    /**
     * A long that reads as 0 until it is first written.
     */
    public final LongPreference useSubscribeCountTime = new LongPreference(
            "key_use_subscribe_count_time", this, 0L
    );

    protected SubscribeSetting() {
        super(AppHolder.getAppContext(), "subscribe_setting");
    }

    public void saveSubscribeIds(Set<String> ids) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Set.class};
            if (ThunderUtil.canDrop(new Object[]{ids}, clsArray, this, thunder, false, 5247)) {
                ThunderUtil.dropVoid(new Object[]{ids}, clsArray, this, thunder, false, 5247);
                return;
            }
        }
        // A null set is ignored and leaves the stored ids unchanged.
        if (ids == null) {
            return;
        }

        // The format puts an underscore between prefix and account, so prefix "subscribe_ids_" and
        // account "u1" give "subscribe_ids__u1".
        putStringSet(String.format("%s_%s", "subscribe_ids_", AccountManager.getInstance().getAccountName()), ids);
    }

    public Set<String> getSubscribeIds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5248)) {
            return (Set<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5248);
        }
        // Reads with null as the default so a missing key can be spotted. The caller then gets a
        // new empty HashSet, never null.
        Set<String> ids = getStringSet(String.format("%s_%s", "subscribe_ids_", AccountManager.getInstance().getAccountName()), null);

        if (ids == null) {
            ids = new HashSet<>();
        }
        return ids;
    }

    public String getLastTime(String subscribeId) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{subscribeId}, clsArray, this, thunder, false, 5249)) {
                return (String) ThunderUtil.drop(new Object[]{subscribeId}, clsArray, this, thunder, false, 5249);
            }
        }
        // Key example: account "u1" and id "42" give "last_time__u1_42". An unknown id returns the
        // empty string.
        return getString(String.format("%s_%s_%s", "last_time_", AccountManager.getInstance().getAccountName(), subscribeId), "");
    }

    public void saveLastTime(String subscribeId, String time) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{subscribeId, time}, clsArray, this, thunder, false, 5250)) {
                ThunderUtil.dropVoid(new Object[]{subscribeId, time}, clsArray, this, thunder, false, 5250);
                return;
            }
        }
        // Keeps the stored time from moving backwards. The new time is written only when it
        // differs from the stored one and either nothing is stored yet or it parses later.
        String lastTime = getLastTime(subscribeId);

        if (TextUtils.equals(time, lastTime)) {
            return;
        } else if (!TextUtils.isEmpty(lastTime)) {
            try {
                // Example: if time parses to 100 and the stored one to 90, the write goes ahead;
                // at 90 or below it is skipped. If either value fails to parse, the stack trace is
                // printed and the write still happens.
                if (DateUtils.parseDateTime(time) <= DateUtils.parseDateTime(lastTime)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        putString(String.format("%s_%s_%s", "last_time_", AccountManager.getInstance().getAccountName(), subscribeId), time);
    }
}
