/*
 * Holds the sprite_hotq_md5 value read from a product's auto_config.json object. The file is
 * loaded only for products whose ProductFactory entry has isXyqGame set. For other products
 * requestInit marks the config initialised and reports false without reading anything, so the
 * value stays null.
 */
package com.netease.cbg.config

import com.netease.cbg.common.Callback
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class NewAutoTopicConfig(product: String) : NewBaseConfig(product, String.format("%s/config/auto_config.json", product)) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    private var mSpriteHotqMd5: String? = null

    init {
        requestInit(null)
    }

    override fun requestInit(callback: Callback<Boolean>?) {
        val _thunder = com.netease.cbg.config.NewAutoTopicConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(callback), arrayOf<Class<*>>(Callback::class.java), this, _thunder, false, 8803)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(callback), arrayOf<Class<*>>(Callback::class.java), this, _thunder, false, 8803)
        } else {
            val ga = ProductFactory.getProduct(product)
            if (!ga.isXyqGame) {
                // Setting hasInit stops getSpriteHotqMd5 from requesting a load again on every
                // call for these products.
                hasInit = true
                if (callback != null) {
                    callback.onResult(false)
                }
                return
            }
            super.requestInit(callback)
        }
    }

    fun getSpriteHotqMd5(): String? {
        val _thunder = com.netease.cbg.config.NewAutoTopicConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, _thunder, false, 8804)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, _thunder, false, 8804) as String?
        } else {
            // Triggers a load while hasInit is false, then returns whatever is stored after that
            // call. The value stays null until updateConfig has run.
            if (!hasInit) {
                requestInit(null)
            }
            return mSpriteHotqMd5
        }
    }

    override fun updateConfig(configData: String?) {
        val _thunder = com.netease.cbg.config.NewAutoTopicConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(configData), arrayOf<Class<*>>(String::class.java), this, _thunder, false, 8805)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(configData), arrayOf<Class<*>>(String::class.java), this, _thunder, false, 8805)
        } else {
            super.updateConfig(configData)
            // optString yields an empty string when the key is absent, so after any update the
            // field is non-null.
            mSpriteHotqMd5 = this.configData.optString("sprite_hotq_md5")
        }
    }
}
