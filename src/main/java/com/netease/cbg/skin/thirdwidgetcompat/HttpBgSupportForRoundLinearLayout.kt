/*
 * Gives a RoundLinearLayout a background image loaded from one of two urls, chosen by night mode,
 * and falls back to the base skin when there is no url or the load fails. setBgUrls stores both
 * urls and calls applySkin. applySkin increments loadRequest, picks the url, and either applies
 * the base skin at once or starts an ImageLoader load. A callback acts only if the request number
 * it captured still equals loadRequest, so a newer applySkin or clearBgUrls makes older results do
 * nothing. Calls are first offered to ThunderUtil with the static thunder, and callbacks with
 * loadCallbackThunder.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbg.skin.ColorHelper
import com.netease.cbgbase.net.ImageLoader

class HttpBgSupportForRoundLinearLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
) : RoundLinearLayout(context, attrs) {
    private var normalBgUrl: String? = null
    private var darkBgUrl: String? = null
    /**
     * This counts load attempts; each applySkin and clearBgUrls increments it, and only the
     * callback holding the latest value may change the background.
     */
    private var loadRequest = 0

    override fun applySkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10359)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10359)
            return
        }
        ThunderUtil.canTrace(10359)
        // For example, two quick skin changes capture 1 and 2; if the first load finishes last, 1
        // != 2, so its bitmap is dropped.
        val request = ++loadRequest
        val url = if (ColorHelper.ColorResolver.isNightMode()) darkBgUrl else normalBgUrl
        // A null or empty url for the current mode skips loading and uses the base
        // RoundLinearLayout skin.
        if (url.isNullOrEmpty()) {
            super.applySkin()
        } else {
            ImageLoader.getInstance().load(url, object : ImageLoader.Callback {
                override fun onLoaded(bitmap: Bitmap?) {
                    if (loadCallbackThunder != null) {
                        val paramTypes = arrayOf<Class<*>?>(Bitmap::class.java)
                        // Inside the callback, this is the callback object, not the view, so that
                        // object is what ThunderUtil receives.
                        if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap), paramTypes, this, loadCallbackThunder, false, 10361)) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(bitmap),
                                paramTypes,
                                this,
                                loadCallbackThunder,
                                false,
                                10361
                            )
                            return
                        }
                    }
                    ThunderUtil.canTrace(10361)
                    if (request != loadRequest) return
                    // A null bitmap is handled the same way as a failed load.
                    if (bitmap != null) {
                        background = BitmapDrawable(resources, bitmap)
                    } else {
                        applyBaseSkin()
                    }
                }

                override fun onFailed(errorState: Any?) {
                    if (loadCallbackThunder != null) {
                        val paramTypes = arrayOf<Class<*>?>(Any::class.java)
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(errorState),
                                paramTypes,
                                this,
                                loadCallbackThunder,
                                false,
                                10362
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(errorState),
                                paramTypes,
                                this,
                                loadCallbackThunder,
                                false,
                                10362
                            )
                            return
                        }
                    }
                    ThunderUtil.canTrace(10362)
                    if (request != loadRequest) return
                    applyBaseSkin()
                }

            })
        }
    }

    /**
     * Both urls are non-null here; an empty one makes applySkin fall back to the base skin for
     * that mode.
     */
    fun setBgUrls(normalBgUrl: String, darkBgUrl: String) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(normalBgUrl, darkBgUrl),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    10358
                )
            ) {
                ThunderUtil.dropVoid(arrayOf<Any?>(normalBgUrl, darkBgUrl), paramTypes, this, thunder, false, 10358)
                return
            }
        }
        ThunderUtil.canTrace(10358)
        this.normalBgUrl = normalBgUrl
        this.darkBgUrl = darkBgUrl
        applySkin()
    }

    /**
     * This clears the stored urls and drops any pending load; the background on screen stays until
     * the next skin change.
     */
    fun clearBgUrls() {
        loadRequest++
        normalBgUrl = null
        darkBgUrl = null
    }

    /**
     * This goes to the RoundLinearLayout applySkin, which bypasses this class's override and its
     * url loading.
     */
    private fun applyBaseSkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10360)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10360)
            return
        }
        ThunderUtil.canTrace(10360)
        super.applySkin()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        // hook for the background image load callback
        @JvmField
        var loadCallbackThunder: Thunder? = null
    }
}
