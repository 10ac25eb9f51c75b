/*
 * Provides helpers for HTTP work: it builds recommend-service URLs, turns Bundles into maps, trims
 * URLs to scheme, host and port, maps throwables to user messages and checks JSON syntax. Each
 * method first checks the shared thunder field. If that field is set and ThunderUtil.canDrop
 * accepts the arguments with that method's numeric id, the method returns ThunderUtil.drop's
 * result, cast to its return type, and skips its own body. getRecommendCgiHttpUrlBase joins the
 * result of getRecommendUrlBase with "/cgi-bin" through joinPath. No state is shared apart from
 * thunder.
 */
package com.netease.cbg.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ServerUrls
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

object CbgHttpUtil {
    /** Java callers reach the object as CbgHttpUtil.instance. */
    @JvmField
    val instance = this


    /**
     * Read at the top of every method; while it is null, each method runs its own body directly.
     */
    @JvmField
    var thunder: Thunder? = null

    private fun getRecommendUrlBase(productFactory: ProductFactory, context: Context): String {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                ProductFactory::class.java,
                Context::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(productFactory, context), paramTypes, this, thunder, false, 8868)) {
                return ThunderUtil.drop(arrayOf(productFactory, context), paramTypes, this, thunder, false, 8868) as String
            }
        }
        // When the test-server flag is on, productFactory must also be a GameContext or the cast
        // throws ClassCastException; a null URL from ServerUrls becomes "".
        return if (GlobalConfig.getInstance().testServerFlag.value()) {
            ServerUrls.getRecommendUrl(context, productFactory as GameContext) ?: ""
        } else {
            productFactory.productConfig.recommendRootUrl
        }
    }

    fun getRecommendCgiHttpUrlBase(productFactory: ProductFactory, context: Context): String {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                ProductFactory::class.java,
                Context::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(productFactory, context), paramTypes, this, thunder, false, 8869)) {
                return ThunderUtil.drop(arrayOf(productFactory, context), paramTypes, this, thunder, false, 8869) as String
            }
        }
        return joinPath(getRecommendUrlBase(productFactory, context), "/cgi-bin")
    }

    /**
     * URL path 拼接
     */
    fun joinPath(url: String, path: String): String {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                String::class.java,
                String::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(url, path), paramTypes, this, thunder, false, 8870)) {
                return ThunderUtil.drop(arrayOf(url, path), paramTypes, this, thunder, false, 8870) as String
            }
        }
        var result = url
        // When both parts are non-empty, exactly one slash is left at the join: "a"+"b" gives
        // "a/b", "a/"+"/b" gives "a/b" and "a/"+"b" stays "a/b". If either part is empty, the two
        // are simply concatenated, so ""+"/b" gives "/b".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            if (result.endsWith("/") && path.startsWith("/")) {
                result = result.substring(0, result.length - 1)
            } else if (!result.endsWith("/") && !path.startsWith("/")) {
                result += "/"
            }
        }
        return result + path
    }

    /**
     * 参数类型强制为String
     */
    fun bundleToBodyMap(args: Bundle?): HashMap<String, String> {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(args), paramTypes, this, thunder, false, 8871)) {
                return ThunderUtil.drop(arrayOf(args), paramTypes, this, thunder, false, 8871) as HashMap<String, String>
            }
        }
        val map = hashMapOf<String, String>()
        if (args != null) {
            for (key in args.keySet()) {
                // Null values are dropped and all other values go through toString, so an Int 5 is
                // stored as "5".
                if (args[key] != null) {
                    map[key] = args[key].toString()
                }
            }
        }
        return map
    }

    /**
     * 参数类型不变
     */
    fun bundleToMap(args: Bundle?): HashMap<String, Any> {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(args), paramTypes, this, thunder, false, 8872)) {
                return ThunderUtil.drop(arrayOf(args), paramTypes, this, thunder, false, 8872) as HashMap<String, Any>
            }
        }
        val map = hashMapOf<String, Any>()
        if (args != null) {
            // Values keep their original types. The filter removes null values, so the non-null
            // assertion below relies on the Bundle not changing between the two reads.
            args.keySet()?.filter { args[it] != null }?.forEach {
                map[it] = args[it]!!
            }
        }
        return map
    }

    /**
     * 获取BaseUrl, only scheme、host、port
     */
    fun getBaseUrl(url: String?): String {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(url), paramTypes, this, thunder, false, 8873)) {
                return ThunderUtil.drop(arrayOf(url), paramTypes, this, thunder, false, 8873) as String
            }
        }
        if (TextUtils.isEmpty(url)) return ""
        return try {
            val uri = URI(url)
            val port = uri.port
            String.format("%s://%s%s", uri.scheme, uri.host, if (port == 80 || port == -1 || port == 443) "" else ":$port")
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            ""
        }
    }

    fun volleyErrorMsg(throwable: Throwable): String {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                Throwable::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(throwable), paramTypes, this, thunder, false, 8874)) {
                return ThunderUtil.drop(arrayOf(throwable), paramTypes, this, thunder, false, 8874) as String
            }
        }
        // IOException and JSONException each get a fixed message. Any other throwable yields "异常"
        // plus its simple class name, for example "异常IllegalStateException".
        return when (throwable) {
            is IOException -> "系统繁忙，请重试"
            is JSONException -> "网络请求错误p，请检查后重试"
            else -> String.format("异常%s", throwable.javaClass.simpleName)
        }
    }

    /**
     * 简单判断是否是合法的JSON格式, 以'['开头按JSONArray解析, 否则按JSONObject解析
     */
    fun checkJsonFormat(jsonStr: String): Boolean {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(jsonStr), paramTypes, this, thunder, false, 8875)) {
                return ThunderUtil.drop(arrayOf(jsonStr), paramTypes, this, thunder, false, 8875) as Boolean
            }
        }
        if (TextUtils.isEmpty(jsonStr)) return false
        return try {
            // Only the first character chooses the parser, so input with leading whitespace such
            // as " [1]" goes to JSONObject and fails.
            if (jsonStr.startsWith('[')) {
                JSONArray(jsonStr)
            } else {
                JSONObject(jsonStr)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
