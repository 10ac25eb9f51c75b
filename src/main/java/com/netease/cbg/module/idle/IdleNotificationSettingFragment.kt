/*
 * Shows a screen with three push-notification rows and sends the chosen status, with an extra
 * Bundle, to IdleNotifyTask.setUrsPushSetting. The companion launch packs the status and Bundle
 * into arguments and hands the fragment class to ContainerActivity.showFragment. onViewCreated
 * reads the arguments back, then initView draws the current check mark and wires the rows. Each
 * click records a tracking event with the row's label, stores the new status and calls
 * updateSelectStatus(true), which submits the status and then redraws the marks. Every method
 * first offers its call to a static thunder hook through ThunderUtil and returns early if the hook
 * takes it.
 */
package com.netease.cbg.module.idle

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.databinding.FragmentIdleNotificationSettingBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.business.exposure.launchInLifecycle as launch
import com.netease.cbg.http.cbgapi.MessageSettingApi as IdleNotifyTask
import com.netease.cbg.tracker.action.TrackEvent as ClickAction
import com.netease.cbg.util.ActivityHelper as StatusBarUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager

class IdleNotificationSettingFragment : SafePageFragment() {
    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentIdleNotificationSettingBinding
    /**
     * Set in onViewCreated and sent unchanged with every status submission.
     */
    private lateinit var extraPushParam: Bundle

    // 1 接收并通知我，2 接收但不通知，3 不接收
    private var idlePushStatus: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), this, thunder, false, 7259)
            if (result) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), this, thunder, false, 7259) as View
            }
        }
        ThunderUtil.canTrace(7259)
        // attachToParent is false because the fragment's returned root is attached by the fragment
        // machinery, not by inflate.
        mBinding = FragmentIdleNotificationSettingBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunder, false, 7260)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunder, false, 7260)
                return
            }
        }
        ThunderUtil.canTrace(7260)
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setDisplayHomeAsUpEnabled(true)
        setTitle("置换升级")
        StatusBarUtil.setupStatusBar(mActivity)
        StatusBarUtil.setLightStatusBar(mActivity, !ColorHelper.ColorResolver.isDarkMode(mActivity))
        // Falls back to an empty Bundle when arguments or the key are missing, so later
        // submissions never get null.
        extraPushParam = arguments?.getBundle("extra_push_params")
            ?: Bundle()
        // Bundle.getInt returns 0 for a missing key, so -1 only results when arguments itself is
        // null; both 0 and -1 leave every mark hidden.
        idlePushStatus = arguments?.getInt("idle_push_status") ?: -1
        initView()
    }

    private fun initView() {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 7261)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 7261)
                return
            }
        }
        ThunderUtil.canTrace(7261)
        // Draws the initial mark from the argument status without submitting anything.
        updateSelectStatus(false)
        mBinding.tvReceiveAndNotifyPush.setOnClickListener {
            onReceiveAndNotifyClick(it)
        }
        mBinding.layoutReceiveNotNotifyPush.setOnClickListener {
            onReceiveNoNotifyClick(it)
        }
        mBinding.layoutNotReceiveNotNotifyPush.setOnClickListener {
            onNoReceiveClick(it)
        }
    }

    /**
     * 接收并通知我
     */
    private fun onReceiveAndNotifyClick(view: View) {
        if (thunder != null) {
            // The click handlers pass the fragment inside the argument array with a null target
            // and a true flag, unlike the other methods here; keep this shape when adding a
            // handler.
            val result = ThunderUtil.canDrop(arrayOf<Any>(this, view), arrayOf(IdleNotificationSettingFragment::class.java, View::class.java), null, thunder, true, 7263)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(this, view), arrayOf(IdleNotificationSettingFragment::class.java, View::class.java), null, thunder, true, 7263)
                return
            }
        }
        ThunderUtil.canTrace(7263)
        // The tracking parameter is the row's displayed label, so changing the label text changes
        // the recorded value.
        TrackerManager.getInstance()
            .trackClick(
                view,
                ClickAction.clickEvent.clone()
                    .withParam(mBinding.tvReceiveAndNotifyPush.text.toString()) as ClickAction
            )
        // The status must be stored before updateSelectStatus(true), because the submission reads
        // idlePushStatus.
        idlePushStatus = 1
        updateSelectStatus(true)
    }

    /**
     * 接收但不通知
     */
    private fun onReceiveNoNotifyClick(view: View) {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any>(this, view), arrayOf(IdleNotificationSettingFragment::class.java, View::class.java), null, thunder, true, 7264)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(this, view), arrayOf(IdleNotificationSettingFragment::class.java, View::class.java), null, thunder, true, 7264)
                return
            }
        }
        ThunderUtil.canTrace(7264)
        // Uses text1 as this row's label for tracking.
        TrackerManager.getInstance()
            .trackClick(
                view,
                ClickAction.clickEvent.clone().withParam(mBinding.text1.text.toString()) as ClickAction
            )
        idlePushStatus = 2
        updateSelectStatus(true)
    }

    /**
     * 不接收
     */
    private fun onNoReceiveClick(view: View) {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any>(this, view), arrayOf(IdleNotificationSettingFragment::class.java, View::class.java), null, thunder, true, 7265)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(this, view), arrayOf(IdleNotificationSettingFragment::class.java, View::class.java), null, thunder, true, 7265)
                return
            }
        }
        ThunderUtil.canTrace(7265)
        // Uses text2 as this row's label for tracking.
        TrackerManager.getInstance()
            .trackClick(
                view,
                ClickAction.clickEvent.clone().withParam(mBinding.text2.text.toString()) as ClickAction
            )
        idlePushStatus = 3
        updateSelectStatus(true)
    }

    /**
     * 更新选中状态
     * @param update true 时先调用 IdleNotifyTask 提交当前状态，完成后再刷新选中状态
     */
    private fun updateSelectStatus(update: Boolean) {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any>(update), arrayOf(Boolean::class.java), this, thunder, false, 7262)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(update), arrayOf(Boolean::class.java), this, thunder, false, 7262)
                return
            }
        }
        ThunderUtil.canTrace(7262)
        // When update is true, the marks are redrawn only after the call inside the launch block
        // finishes, by re-entering with false. If mActivity is null, nothing is submitted or
        // redrawn.
        if (update) {
            mActivity?.launch {
                IdleNotifyTask.setUrsPushSetting(mActivity, nonNullProductFactory, idlePushStatus, extraPushParam)
                updateSelectStatus(false)
            }
            return
        }
        // Hide all three marks, then show at most one; any status outside 1 to 3 shows none.
        mBinding.ivReceiveAndNotifyPush.visibility = View.GONE
        mBinding.ivReceiveNotNotifyPush.visibility = View.GONE
        mBinding.ivNotReceiveNotNotifyPush.visibility = View.GONE
        when (idlePushStatus) {
            1 -> mBinding.ivReceiveAndNotifyPush.visibility = View.VISIBLE
            2 -> mBinding.ivReceiveNotNotifyPush.visibility = View.VISIBLE
            3 -> mBinding.ivNotReceiveNotNotifyPush.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Hook for the instance methods; companion methods use companionThunder instead.
         */
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Arguments use the keys idle_push_status and extra_push_params, which onViewCreated reads
         * back; renaming one side breaks the other.
         */
        fun launch(context: Context, idlePushStatus: Int, extraPushParams: Bundle) {
            if (companionThunder != null) {
                val result = ThunderUtil.canDrop(arrayOf<Any>(context, idlePushStatus, extraPushParams), arrayOf(Context::class.java, Int::class.java, Bundle::class.java), this, companionThunder, false, 7269)
                if (result) {
                    ThunderUtil.dropVoid(arrayOf<Any>(context, idlePushStatus, extraPushParams), arrayOf(Context::class.java, Int::class.java, Bundle::class.java), this, companionThunder, false, 7269)
                    return
                }
            }
            ThunderUtil.canTrace(7269)
            val fragmentArguments = Bundle()
            fragmentArguments.putInt("idle_push_status", idlePushStatus)
            fragmentArguments.putBundle("extra_push_params", extraPushParams)
            ContainerActivity.showFragment(context, IdleNotificationSettingFragment::class.java, fragmentArguments)
        }

        /**
         * Maps a status to its Chinese label; e.g. 2 gives the receive-but-no-notify text, and any
         * value outside 1 to 3 gives an empty string.
         */
        fun getStatusText(status: Int): String {
            return when (status) {
                1 -> "接收并通知我"
                2 -> "接收但不通知"
                3 -> "不接收"
                else -> ""
            }
        }
    }
}
