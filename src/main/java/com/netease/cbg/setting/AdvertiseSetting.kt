/*
 * Records per-advertisement dismissals in the "setting_advertise" store and answers whether an
 * advertisement may be shown. dismiss writes an expiry time under a key built from the
 * advertisement id, and isCanShow reads that same key back, so the two must keep one key format.
 * Every method first hands the call to ThunderUtil.drop when the companion's thunder is set and
 * ThunderUtil.canDrop accepts it.
 */
package com.netease.cbg.setting

import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.setting.SettingStore
import com.netease.cbgbase.setting.item.LongPreference
import java.util.Calendar

class AdvertiseSetting : SettingStore(CbgApp.getContext(), "setting_advertise") {

    fun dismiss(advertise: Advertise) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(advertise), arrayOf<Class<*>>(Advertise::class.java), this, thunder, false, 9139)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(advertise), arrayOf<Class<*>>(Advertise::class.java), this, thunder, false, 9139)
            return
        }
        // Today's date in the device's default time zone, moved to its last millisecond; for
        // example, a dismissal at 10:00 stores that day's 23:59:59.999.
        val time = Calendar.getInstance().apply {
            // 当天 23:59:59.999 过期
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.timeInMillis
        val preference = LongPreference("dismiss_advertise_${advertise.id}", this, 0L)
        preference.set(time)
    }

    fun isCanShow(advertise: Advertise): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(advertise), arrayOf<Class<*>>(Advertise::class.java), this, thunder, false, 9140)) {
            return ThunderUtil.drop(arrayOf<Any?>(advertise), arrayOf<Class<*>>(Advertise::class.java), this, thunder, false, 9140) as Boolean
        }
        val preference = LongPreference("dismiss_advertise_${advertise.id}", this, 0L)
        // The default of 0 lets an advertisement that was never dismissed show. A dismissed one
        // stays hidden until the clock passes the stored end of day, so it shows again from the
        // next midnight.
        return preference.get() < System.currentTimeMillis()
    }

    companion object {
        /**
         * Built once, on first access; the else branch is the normal construction path.
         */
        private val lazyInstance by lazy {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9142)) {
                ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9142) as AdvertiseSetting
            } else {
                AdvertiseSetting()
            }
        }

        /**
         * Checks the thunder hook on every read, and otherwise returns the one lazily built store.
         */
        val instance: AdvertiseSetting
            get() {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9141)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9141) as AdvertiseSetting
                }
                return lazyInstance
            }

        @JvmField
        var thunder: Thunder? = null
    }

}
