package com.netease.cbg.module.im

import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.unisdk.socialmatrix.InGameChat.ChatManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// What IMSocialManager's channel half reads of the app: the chat manager, the IM user and the
// role whose channel it keeps.

/** The app's chat manager. */
internal val cbgChatManager: ChatManager
    get() = ChatManager.getInstance()

/** The IM id of the signed-in social user ("" before the IM login). */
internal fun getIMUid(): String = IMSocialManager.getCurrentUser()?.aid ?: ""

/** The signed-in role of the current product, as the IM channels are kept per role. */
object ImRoleInfo {
    /** The id of the role the user is signed in with ("" without one). */
    @JvmStatic
    fun getRoleId(): String = AppConfig2.getInstance().getLoginRole()?.role?.roleid ?: ""

    /** The name of the role's own channel: the product and the role. */
    @JvmStatic
    fun getChannelName(): String = "${ProductFactory.getCurrent()?.getGameName() ?: ""}_${getRoleId()}"

    /** The current product's chat channel (its game name), or null without a product. */
    @JvmStatic
    fun getGameInfo(): GameChannel? = ProductFactory.getCurrent()?.let { GameChannel(it.getGameName()) }

    class GameChannel(val channel: String)
}

/** Date texts of the IM messages. */
object ImDateUtil {
    @JvmStatic
    fun getDateTime(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)
}

/** The text as one line: its line breaks escaped the way a JSON string holds them. */
internal fun String.reset(): String = replace("\r", "\\r").replace("\n", "\\n")
