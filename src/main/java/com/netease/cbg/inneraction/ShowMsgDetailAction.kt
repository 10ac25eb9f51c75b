/*
 * Opens a message detail screen from a "show_msg" URL, picking one of two MessageDetailActivity
 * classes by whether the product is an xyq game. The xyq path proceeds only when a msgid is
 * present and the URL's server and role match the stored current role. The other path always
 * starts its screen, passing msgid, msg_sn and the numeric server id.
 */
package com.netease.cbg.inneraction

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xyqcbg.activities.MessageDetailActivity
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.model.LoginRole

object ShowMsgDetailAction : InnerAction("show_msg") {

    /**
     * Returns false at once unless isFakeRoleCurrent. Otherwise it parses the stored role JSON and
     * compares the server id as an integer and the role id as a string. Example: serverId "12"
     * matches a stored serverid of 12. A non-numeric serverId makes toInt throw.
     */
    private fun checkIsLastRole(serverId: String, roleId: String?): Boolean {
        val accountManager = LoginInformation.getInstance()
        if (!accountManager.isFakeRoleCurrent) {
            return false
        }
        val loginRole = JsonUtil2.fromJson2(LoginInformation.getInstance().currentRoleJson, LoginRole::class.java)
        return serverId.toInt() == loginRole.server.serverid && roleId == loginRole.role.roleid
    }

    override fun perform(context: Context, event: ActionEvent) {
        if (event.checkProductNull()) {
            return
        }
        val uri = Uri.parse(event.url)
        val msgId = uri.getQueryParameter("msgid")
        val serverId = uri.getQueryParameter("serverid")
        // A missing or empty serverid becomes "0", so both branches get a parseable value, and the
        // non-xyq screen receives server id 0.
        val svrId = if (TextUtils.isEmpty(serverId)) "0" else serverId!!
        val productFactory = event.productFactory ?: return
        if (productFactory.isXyqGame) {
            val roleId = uri.getQueryParameter("roleid")
            if (msgId == null || !checkIsLastRole(svrId, roleId)) {
                return
            }
            val intent = Intent(context, MessageDetailActivity::class.java).apply {
                putExtra("key_param_msg_id", msgId)
                putExtra("roleid", roleId)
                // An Application context has no activity task, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                if (context is Application) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        } else {
            val intent = Intent(context, com.netease.cbg.activities.MessageDetailActivity::class.java).apply {
                putExtra("key_msg_id", msgId)
                putExtra("key_msg_sn", uri.getQueryParameter("msg_sn"))
                putExtra("key_server_id", svrId.toInt())
            }
            context.startActivity(intent)
        }
    }
}
