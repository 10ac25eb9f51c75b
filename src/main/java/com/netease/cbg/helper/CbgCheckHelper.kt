/*
 * Runs a caller's task only once a default game is set; one entry point also requires a login
 * first. If no game is set, it opens NewMainActivity with switch-game extras and parks the task in
 * lastRunnableRef. The observer registered in init runs and clears that task when
 * switchGameSuccessAction fires. checkLoginAndChooseProduct wraps the task in a checkLogin call,
 * so the order is game choice, then login, then the task. Only one task is parked at a time, and a
 * new call replaces the earlier one with just a log line.
 */
package com.netease.cbg.helper

import android.content.Intent
import androidx.lifecycle.Observer
import com.syrotec.qpm.library.log.LogUtil
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.BroadcastActions
import com.netease.cbg.common.GameContext
import com.netease.xyqcbg.user.OnLoginSuccessListener
import java.lang.ref.WeakReference

object CbgCheckHelper {

    // 切换游戏成功后待执行的任务
    private var lastRunnableRef: WeakReference<Runnable>? = null

    // Keeps the wrapped login task alive until the game switch succeeds.
    private var lastRunnable: Runnable? = null

    init {
        // Object init runs on first access, so this observer exists before any method can park a
        // task.
        BikeHelper.observe(BroadcastActions.switchGameSuccessAction, Observer<Any> { _ ->
            lastRunnableRef?.get()?.run()
            lastRunnableRef?.clear()
            // Drops the strong reference so the finished wrapper can be collected.
            lastRunnable = null
        })
    }

    fun checkChooseProduct(context: CbgBaseActivity, runnable: Runnable) {
        if (!GameContext.getDefaultGameName().isNullOrEmpty()) {
            runnable.run()
            return
        }
        if (lastRunnableRef?.get() != null) {
            LogUtil.log("checkChooseGame", "有正在进行的runnable")
        }
        lastRunnableRef = WeakReference(runnable)
        // A plain task is held only weakly here, and this also drops any wrapper left by an
        // earlier checkLoginAndChooseProduct call.
        lastRunnable = null

        val intent = Intent(context, NewMainActivity::class.java)
        intent.putExtra("key_show_switch", true)
        intent.putExtra("key_switch_game_in_page", true)
        context.startActivity(intent)
    }

    fun checkLoginAndChooseProduct(context: CbgBaseActivity, runnable: Runnable) {
        // Uses the same test as checkLogin: when isFakeRoleCurrent is true, no login flow is
        // started.
        if (AccountManager.getInstance().isFakeRoleCurrent &&
            !GameContext.getDefaultGameName().isNullOrEmpty()
        ) {
            runnable.run()
            return
        }
        if (lastRunnableRef?.get() != null) {
            LogUtil.log("checkLoginAndChooseGame", "有正在进行的runnable")
        }
        val runnable1 = Runnable {
            checkLogin(context, runnable)
        }
        if (!GameContext.getDefaultGameName().isNullOrEmpty()) {
            runnable1.run()
        } else {
            // The wrapper is built locally, so this strong slot is its only holder besides the
            // weak reference.
            lastRunnable = runnable1
            lastRunnableRef = WeakReference(runnable1)
            val intent = Intent(context, NewMainActivity::class.java)
            intent.putExtra("key_show_switch", true)
            intent.putExtra("key_switch_game_in_page", true)
            context.startActivity(intent)
        }
    }

    /**
     * Returns true when a login flow was started and the task is deferred to the success callback,
     * or false when the task ran at once. A null runnable just triggers the login.
     */
    fun checkLogin(context: CbgBaseActivity, runnable: Runnable?): Boolean {
        if (!AccountManager.getInstance().isFakeRoleCurrent) {
            context.login(object : OnLoginSuccessListener() {
                override fun onLoginSuccess() {
                    runnable?.run()
                }
            })
            return true
        } else {
            runnable?.run()
            return false
        }
    }

}
