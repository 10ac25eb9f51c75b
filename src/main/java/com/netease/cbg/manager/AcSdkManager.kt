/*
 * Loads and initialises a native SDK on a worker thread, passing channel values and, when logged
 * in, the urs value to ee3a3c51304c575b. Only after initSdk gets a 200 status does a
 * login_state_changed observer start sending those values again from a coroutine, so they track
 * later logins.
 */
package com.netease.cbg.manager

import androidx.annotation.WorkerThread
import com.netease.cbg.CbgApp
import com.netease.cbg.common.UserSession
import com.netease.cbg.helper.BikeHelper
import d236d9a2d102c5fe.ef2bccdc9b3bf72a.ff570b1a2cf0eced.ee3a3c51304c575b
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AcSdkManager {

    private fun onLoginStateChanged(oldLoginState: String) {
        // The new state string is ignored; the values are simply sent again, off the calling
        // thread, via GlobalScope.
        GlobalScope.launch {
            reportChannelInfo()
        }
    }

    @WorkerThread
    private fun reportChannelInfo() {
        ee3a3c51304c575b.bfb3f6051c5fafa53776b235b04d0a00()
        ee3a3c51304c575b.b19f35f9961c86ee51dc664445a01bf1("channel", CbgApp.getGameChannel())
        ee3a3c51304c575b.b19f35f9961c86ee51dc664445a01bf1("download_channel", CbgApp.getChannel())
        val session = UserSession.getInstance()
        // urs is sent only while a session is logged in; the two channel values are sent every
        // time.
        if (session.isLogin()) {
            ee3a3c51304c575b.b19f35f9961c86ee51dc664445a01bf1("urs", UserSession.getUrs())
        }
    }

    /**
     * Loads the native SDK and initialises it; returns the token on success (status 200), otherwise null.
     */
    @WorkerThread
    fun initSdk(): String? {
        System.loadLibrary("acsdk")
        reportChannelInfo()
        val ret =
            ee3a3c51304c575b.a4f7ea1585c58f3613ee2773e583133b("android_cbg", "YOUR_APP_KEY", "acsdk.example", "")
        // Any status other than 200 returns null and registers no observer, so later login changes
        // send nothing.
        if (ret == 200) {
            // Re-report channel info whenever the login state changes
            BikeHelper.observe("login_state_changed") { state: String ->
                onLoginStateChanged(state)
            }
            return ee3a3c51304c575b.fb7a4d61720639f1b80b9e8c26a570e5()
        }
        return null
    }
}
