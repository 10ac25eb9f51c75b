/*
 * Base for configs read from a product's static file. requestInit asks ConfigLoader for the text,
 * and on success updateConfig parses it into configData, or into configArrayData when isArrayData
 * is true. Subclasses override updateConfig to call super first and then read the parsed JSON into
 * their own fields. They may also override requestInit to skip or short-circuit loading. Text
 * identical to the last parsed text is not parsed again.
 */
package com.netease.cbg.config

import android.text.TextUtils
import com.netease.cbg.common.BooleanResultCallback
import com.netease.cbg.common.Callback
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray
import org.json.JSONObject

open class NewBaseConfig(product: String?, configFile: String, var isArrayData: Boolean = false) : ConfigInfo(product, configFile) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Set after a successful parse here, and also by subclasses that choose not to load.
     */
    protected var hasInit: Boolean = false
    /**
     * The last text that parsed without an exception; used to skip reparsing identical text.
     */
    private var mLastConfigData: String? = null
    /**
     * Starts as an empty object, so reads made before the first load get the opt defaults.
     */
    protected var configData: JSONObject = JSONObject()
    protected var configArrayData: JSONArray = JSONArray()

    /** A lazy config is not loaded by initConfig(false); it loads on its first requestInit. */
    var lazyInit: Boolean = false

    /** The config file's path among the static files. */
    fun getConfigPath(): String = configFile

    /** Starts loading the file now, unless the config is lazy and [force] is false. */
    fun initConfig(force: Boolean) {
        if (force || !lazyInit) {
            requestInit(null)
        }
    }

    open fun requestInit(callback: Callback<Boolean>?) {
        val _thunder = com.netease.cbg.config.NewBaseConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(callback), arrayOf<Class<*>>(Callback::class.java), this, _thunder, false, 8808)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(callback), arrayOf<Class<*>>(Callback::class.java), this, _thunder, false, 8808)
        } else {
            ConfigLoader.loadConfig(this, object : BooleanResultCallback<String> {
                private var callbackThunder: Thunder? = null

                override fun onResult(result: Boolean, data: String?) {
                    val _thunder = callbackThunder
                    if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(result, data), arrayOf<Class<*>>(Boolean::class.java, String::class.java), this, _thunder, false, 8810)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result, data), arrayOf<Class<*>>(Boolean::class.java, String::class.java), this, _thunder, false, 8810)
                    } else {
                        if (result) {
                            try {
                                // Only reparse when the loaded text differs from the last one
                                if (!TextUtils.equals(mLastConfigData, data)) {
                                    updateConfig(data)
                                    mLastConfigData = data
                                    hasInit = true
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // Reports true when the stored text now matches data, meaning it was
                            // identical already or it just parsed cleanly. If updateConfig threw,
                            // mLastConfigData still holds the old text and the callback gets
                            // false.
                            callback?.onResult(result && TextUtils.equals(mLastConfigData, data))
                        } else {
                            callback?.onResult(false)
                        }
                    }
                }
            })
        }
    }

    open fun updateConfig(configData: String?) {
        val _thunder = com.netease.cbg.config.NewBaseConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(configData), arrayOf<Class<*>>(String::class.java), this, _thunder, false, 8809)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(configData), arrayOf<Class<*>>(String::class.java), this, _thunder, false, 8809)
        } else {
            // org.json constructors throw on malformed text, which leaves the previous value in
            // place and makes requestInit report false.
            if (isArrayData) {
                configArrayData = JSONArray(configData)
            } else {
                this.configData = JSONObject(configData)
            }
        }
    }
}
