/*
 * Switches the app between its default look and a dark skin, using the skin.support library's
 * SkinCompatManager. initSkinLoader must run once with the Application: it registers activity
 * callbacks that recolour some views in each activity, and it configures the skin manager. The
 * resource lookups (getDrawable, getColor, getTargetResIdOrOldId) branch on isAppDarkMode, which
 * reads the skin manager's state, so they follow whichever skin changeDarkMode last applied.
 * followSystemDarkConfig and followSystemDarkConfigTest both lead into changeDarkMode, which is
 * gated by a global config flag. Every method first checks the Thunder field and, when
 * ThunderUtil.canDrop agrees, returns ThunderUtil's result instead of running its own body.
 */
package com.netease.cbg.skin

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks
import skin.support.SkinCompatManager
import skin.support.b.a.d
import skin.support.utils.ViewFactoryHookUtils

object CbgSkinUtil {
    /**
     * Every method here reads this nullable field first. While it is null, the ThunderUtil calls
     * are skipped and the normal body always runs.
     */
    @Suppress("PropertyName")
    @JvmField
    var Thunder: Thunder? = null

    /** Java callers reach the object as CbgSkinUtil.instance. */
    @JvmField
    val instance = this

    fun initSkinLoader(application: Application) {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(application), arrayOf<Class<*>?>(Application::class.java), this, Thunder, false, 8578)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(application), arrayOf<Class<*>?>(Application::class.java), this, Thunder, false, 8578)
            return
        }
        // 用于应用的全局适配
        application.registerActivityLifecycleCallbacks(simpleActivityLifecycleCallbacks)

        // The callbacks registered above are already non-null here, because object properties are
        // initialised when CbgSkinUtil is first loaded, before this method can be called. The
        // chain then hands three skin.support.app inflaters and the app's own ThirdWidgetInflater
        // to the skin manager.
        SkinCompatManager.a(application)
            .a(skin.support.app.b())
            .a(skin.support.app.e())
            .a(skin.support.app.g())
            .a(com.netease.cbg.skin.thirdwidgetcompat.ThirdWidgetInflater())
            .b(false)
            .a(false)
            .i()
        // Both package names go to the manager's a(List) call as one list, after its setup chain
        // has finished.
        val predefinedInvalidDirList = arrayListOf("com.netease.cbg", "com.netease.xyqcbg")
        SkinCompatManager.getInstance().a(predefinedInvalidDirList)
    }

    /**
     * Applies to every activity created after registration. It sets the status-bar icon colour for
     * two screens and installs a view-creation hook that recolours action-menu items.
     */
    private val simpleActivityLifecycleCallbacks: SimpleActivityLifecycleCallbacks = object : SimpleActivityLifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity, savedInstanceState), arrayOf<Class<*>?>(Activity::class.java, Bundle::class.java), this, Thunder, false, 8591)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, savedInstanceState), arrayOf<Class<*>?>(Activity::class.java, Bundle::class.java), this, Thunder, false, 8591)
                return
            }
            super.onActivityCreated(activity, savedInstanceState)

            // Only these two screens get the status-bar flag. In the light skin isAppDarkMode is
            // false, so dark icons are requested; in the dark skin, light ones are.
            if (activity is UrsLoginActivity || activity is TwoLevelSelectActivity) {
                ViewHelper.setStatusBarDarkIconsFlag(activity, !isAppDarkMode(activity))
            }
            // A new hook object is handed to ViewFactoryHookUtils on each activity creation. The
            // context that the posted Runnable captures is the one passed to the hook along with
            // the view.
            ViewFactoryHookUtils.a().a(object : ViewFactoryHookUtils.ViewFactoryHook {
                // Has no work of its own; only the Thunder routing can act here.
                override fun beforeViewCreated(s: String, context: Context) {
                    if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(s, context), arrayOf<Class<*>?>(String::class.java, Context::class.java), this, Thunder, false, 8593)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(s, context), arrayOf<Class<*>?>(String::class.java, Context::class.java), this, Thunder, false, 8593)
                        return
                    }
                }

                override fun afterViewCreated(view: View, name: String, context: Context) {
                    if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view, name, context), arrayOf<Class<*>?>(View::class.java, String::class.java, Context::class.java), this, Thunder, false, 8592)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(view, name, context), arrayOf<Class<*>?>(View::class.java, String::class.java, Context::class.java), this, Thunder, false, 8592)
                        return
                    } else if (view is ActionMenuItemView) {
                        // Posting defers the colour change until the current message on the view's
                        // thread has finished, so it is applied after the step that created the
                        // view. The colour comes from getColor, so it follows the active skin.
                        view.post(object : Runnable {
                            override fun run() {
                                if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, Thunder, false, 8594)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, Thunder, false, 8594)
                                    return
                                }
                                (view as ActionMenuItemView).setTextColor(
                                    getColor(
                                        context,
                                        R.color.textColor
                                    )
                                )
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * 获取 drawable。
     */
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        // In the dark skin the lookup goes through d.f instead of ContextCompat.
        // ContextCompat.getDrawable may return null, hence the nullable return type.
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, resId), arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), this, Thunder, false, 8579)) {
            return ThunderUtil.drop(arrayOf<Any?>(context, resId), arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), this, Thunder, false, 8579) as Drawable?
        } else if (isAppDarkMode(context)) {
            return d.f(context, resId)
        }
        return ContextCompat.getDrawable(context, resId)
    }

    /**
     * 获取某个颜色值，如 R.color.xxx。
     */
    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int {
        // Same split as getDrawable, using d.d for the dark skin. @JvmStatic lets Java call
        // CbgSkinUtil.getColor directly without going through instance.
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, resId), arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), this, Thunder, false, 8580)) {
            return (ThunderUtil.drop(arrayOf<Any?>(context, resId), arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), this, Thunder, false, 8580) as Int)
        } else if (isAppDarkMode(context)) {
            return d.d(context, resId)
        }
        return ContextCompat.getColor(context, resId)
    }

    /**
     * 深色模式下获取换肤后的目标资源id，否则返回原资源id
     * @param[resId] 资源id
     * @return [Int]
     */
    fun getTargetResIdOrOldId(context: Context, @AnyRes resId: Int): Int {
        // Outside the dark skin the id comes back unchanged; for example, R.color.textColor in the
        // light skin returns R.color.textColor itself.
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, resId), arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), this, Thunder, false, 8583)) {
            return (ThunderUtil.drop(arrayOf<Any?>(context, resId), arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), this, Thunder, false, 8583) as Int)
        } else if (isAppDarkMode(context)) {
            return d.a().a(context, resId)
        } else {
            return resId
        }
    }

    /**
     * @return [Boolean] 当前皮肤是否为深色模式
     */
    fun isAppDarkMode(): Boolean {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, Thunder, false, 8584)) {
            return (ThunderUtil.drop(arrayOf<Any?>(), null, this, Thunder, false, 8584) as Boolean)
        }
        // Returns the skin manager's g() as it is; every dark-mode branch in this object ends up
        // here.
        return SkinCompatManager.getInstance().g()
    }

    /**
     * @return [Boolean] app是否处于深色模式
     */
    fun isAppDarkMode(context: Context?): Boolean {
        // The context is used only for the Thunder check, and the answer equals the no-argument
        // overload's, so null is accepted.
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context), arrayOf<Class<*>?>(Context::class.java), this, Thunder, false, 8585)) {
            return (ThunderUtil.drop(arrayOf<Any?>(context), arrayOf<Class<*>?>(Context::class.java), this, Thunder, false, 8585) as Boolean)
        }
        return isAppDarkMode()
    }

    /**
     * @return [Boolean] 是否为系统深色模式
     */
    fun isSystemDarkMode(context: Context): Boolean {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context), arrayOf<Class<*>?>(Context::class.java), this, Thunder, false, 8586)) {
            return (ThunderUtil.drop(arrayOf<Any?>(context), arrayOf<Class<*>?>(Context::class.java), this, Thunder, false, 8586) as Boolean)
        }
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only an explicit MODE_NIGHT_YES counts. MODE_NIGHT_NO, MODE_NIGHT_AUTO and any other
        // value all yield false.
        return uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
    }

    /**
     * 根据配置调整默认的夜间模式
     */
    fun adjustDefaultNightMode() {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, Thunder, false, 8587)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, Thunder, false, 8587)
            return
        }
        // When the follow-dark-mode setting is not true, AppCompat's default night mode is pinned
        // to the current skin (YES for dark, NO otherwise). Once pinned, followSystemDarkConfig
        // returns early, since it acts only under MODE_NIGHT_FOLLOW_SYSTEM.
        if (!AppConfigSetting.getInstance().isOpenFollowDarkMode.isTrue()) {
            AppCompatDelegate.setDefaultNightMode(
                if (isAppDarkMode()) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        }
    }

    /**
     * 默认夜间模式跟随系统时，根据系统深色模式决定是否切换darkMode
     */
    fun followSystemDarkConfig(activity: Activity, listener: SkinCompatManager.SkinLoaderListener? = null) {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity, listener), arrayOf<Class<*>?>(Activity::class.java, SkinCompatManager.SkinLoaderListener::class.java), this, Thunder, false, 8588)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(activity, listener), arrayOf<Class<*>?>(Activity::class.java, SkinCompatManager.SkinLoaderListener::class.java), this, Thunder, false, 8588)
            return
        }
        // Test builds skip system following entirely; followSystemDarkConfigTest serves as their
        // toggle instead.
        if (BuildTypeHelper.isTestBuild()) {
            return
        }
        // The logged value reads the activity configuration's uiMode bits, whereas the decision
        // below asks UiModeManager through isSystemDarkMode.
        LogHelper.log("check_dark_mode", "followSystemDarkConfig: " + (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES))
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            //setting 设置夜间模式接管则跳过
            return
        }
        // Passes the system state as the target, so changeDarkMode does nothing when the skin
        // already matches it.
        val isSystemDarkMode = isSystemDarkMode(activity)
        changeDarkMode(isSystemDarkMode, listener)
    }

    /**
     * 测试包下切换深色模式
     */
    fun followSystemDarkConfigTest(listener: SkinCompatManager.SkinLoaderListener? = null) {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(listener), arrayOf<Class<*>?>(SkinCompatManager.SkinLoaderListener::class.java), this, Thunder, false, 8589)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(listener), arrayOf<Class<*>?>(SkinCompatManager.SkinLoaderListener::class.java), this, Thunder, false, 8589)
            return
        }
        // Outside test builds nothing happens and the listener is never passed on. In a test build
        // each call flips the skin: dark becomes light and light becomes dark.
        if (BuildTypeHelper.isTestBuild()) {
            changeDarkMode(!isAppDarkMode(), listener)
            return
        }
    }

    /**
     * 切换深色模式，配置未开启时恢复为默认皮肤
     */
    fun changeDarkMode(changeToDark: Boolean, listener: SkinCompatManager.SkinLoaderListener?) {
        if (Thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(changeToDark, listener), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType, SkinCompatManager.SkinLoaderListener::class.java), this, Thunder, false, 8590)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(changeToDark, listener), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType, SkinCompatManager.SkinLoaderListener::class.java), this, Thunder, false, 8590)
            return
        }
        // With the dark-mode config off, the requested changeToDark is ignored. A dark skin is
        // undone through the same manager call the close branch uses, and a light skin is left
        // alone.
        if (!GlobalManualConfig.getInstance().darkModeEnabled.isEnabled()) {
            LogHelper.log("check_dark_mode", "config now allowed")
            if (isAppDarkMode()) {
                SkinCompatManager.getInstance().a(listener)
            }
            return
        }
        LogHelper.log("check_dark_mode", "changeToDark = $changeToDark, isAppDarkMode = ${isAppDarkMode()}")
        // xor is true only when the current and requested states differ. Dark=true with
        // changeToDark=true gives false and returns; dark=false with changeToDark=true gives true
        // and continues. On this return the listener is not passed anywhere, so it gets no
        // callback from this call.
        if (!(isAppDarkMode() xor changeToDark)) {
            return
        }
        // Opening goes through the static SkinCompatManager.b(listener), while closing goes
        // through the instance's a(listener).
        if (changeToDark) {
            LogHelper.log("check_dark_mode", "open dark mode")
            SkinCompatManager.b(listener)
        } else {
            LogHelper.log("check_dark_mode", "close dark mode")
            SkinCompatManager.getInstance().a(listener)
        }
    }
}
