/*
 * Offers three suspending calls for signing in through an extra channel by mobile number: sending
 * an SMS code, listing the accounts for that number and code, and getting a login token for one
 * account id. The data chains between them, since the sms_code is sent by both later calls and the
 * token call adds an aid. Each method first offers the call to the shared thunder field through
 * canDrop and drop. Otherwise it returns the RequestResult from suspendGetResult, given the
 * context and a fixed display string.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.network.suspendGetResult
import com.netease.cbg.network.RequestResult
import com.netease.cbg.common.paramMap

object ThirdLoginApi {
    // Hotfix hook: when set, a patch may take over the calls below.
    @JvmField
    var thunder: Thunder? = null

    /**
     * Sends mobile and sms_code to the account-list endpoint and returns the RequestResult as is.
     */
    suspend fun getThirdLoginMobileAccountList(
        context: Context, productFactory: ProductFactory,
        mobile: String, smsCode: String
    ): RequestResult {
        if (thunder != null) {
            thunder.let {
                val paramTypes = arrayOf(Context::class.java, ProductFactory::class.java, String::class.java, String::class.java)
                if (ThunderUtil.canDrop(arrayOf(context, productFactory, mobile, smsCode), paramTypes, this, it, false, 19849))
                    // The cast to non-null RequestResult throws if the drop yields null or another
                    // type.
                    return ThunderUtil.drop(arrayOf(context, productFactory, mobile, smsCode), paramTypes, this, thunder, false, 19849) as RequestResult
            }
        }
        // Reached when thunder is null or canDrop declined. It uses the same id as the checks.
        ThunderUtil.canTrace(19849)
        return productFactory.http.suspendGetResult(context,
            "cgi/api/extra_channel_account_list", paramMap {
                add("mobile", mobile)
                add("sms_code", smsCode)
            }, "请稍后...")
    }

    /**
     * Only the mobile number is sent, and the same method shape and id handling as the other calls
     * apply.
     */
    suspend fun requestThirdLoginSmsCode(
        context: Context, productFactory: ProductFactory,
        mobile: String
    ): RequestResult {
        if (thunder != null) {
            thunder.let {
                val paramTypes = arrayOf(Context::class.java, ProductFactory::class.java, String::class.java)
                if (ThunderUtil.canDrop(arrayOf(context, productFactory, mobile), paramTypes, this, it, false, 19848))
                    return ThunderUtil.drop(arrayOf(context, productFactory, mobile), paramTypes, this, thunder, false, 19848) as RequestResult
            }
        }
        ThunderUtil.canTrace(19848)
        return productFactory.http.suspendGetResult(context,
            "cgi/api/send_extra_channel_login_sms_code", paramMap {
                add("mobile", mobile)
            }, "请稍后...")
    }

    /**
     * Sends the same mobile and sms_code as the account-list call, plus aid to name one account.
     */
    suspend fun requestThirdLoginTokenByAccount(
        context: Context, productFactory: ProductFactory,
        mobile: String, smsCode: String, aid: String
    ): RequestResult {
        if (thunder != null) {
            thunder.let {
                val paramTypes = arrayOf(Context::class.java, ProductFactory::class.java, String::class.java, String::class.java, String::class.java)
                if (ThunderUtil.canDrop(arrayOf(context, productFactory, mobile, smsCode, aid), paramTypes, this, it, false, 19850))
                    return ThunderUtil.drop(arrayOf(context, productFactory, mobile, smsCode, aid), paramTypes, this, thunder, false, 19850) as RequestResult
            }
        }
        ThunderUtil.canTrace(19850)
        return productFactory.http.suspendGetResult(context,
            "cgi/api/extra_channel_login_token", paramMap {
                add("mobile", mobile)
                add("sms_code", smsCode)
                add("aid", aid)
            }, "请稍后...")
    }
}
