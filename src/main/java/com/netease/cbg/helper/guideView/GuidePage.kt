/*
 * Holds the settings for one guide overlay page: its layout, highlighted areas, background tint,
 * enter and exit animations, auto-cancel delay, and the ids of views whose clicks dismiss or close
 * the guide. A page is built through create, which runs a configuration lambda on a new instance.
 * The add methods append to the shared lists, and getRelativeGuideList gathers relative guides
 * from the highlight configs. The label setter and each method first consult the companion thunder
 * and may hand the call to ThunderUtil instead.
 */
package com.netease.cbg.helper.guideView

import android.view.View
import android.view.animation.Animation
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class GuidePage {
    var layoutResId: Int = 0

    val highLights: ArrayList<HighLightConfig> = ArrayList()

    /**
     * ARGB black with alpha 0xB2 (178 of 255, about 70% opaque); toInt is needed because the
     * literal exceeds the Int range and is typed as Long.
     */
    var backgroundColor: Int = 0xB2000000.toInt()

    // 引导页view
    var guideView: View? = null

    // 点击除高亮以外的部分是否自动退出
    var isEverywhereCancelable: Boolean = false

    var label: Any = ""
        set(value) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Any::class.java)
                // When thunder is set and canDrop accepts this call, dropVoid takes it over and
                // the value is not stored.
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), types, this, thunder, false, 9601)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), types, this, thunder, false, 9601)
                    return
                }
            }
            field = value
        }

    var enterAnimation:Animation? = null
    var exitAnimation:Animation? = null

    var autoCancelDelay:Long = 0

    fun addHighLightConfig(vararg highLightedConfigs: HighLightConfig) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Array<HighLightConfig>::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(highLightedConfigs), types, this, thunder, false, 9604)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(highLightedConfigs), types, this, thunder, false, 9604)
                return
            }
        }
        // Configs are appended in order, and duplicates are kept.
        highLightedConfigs.forEach {
            highLights.add(it)
        }
    }


    // 点击高亮依赖item后会自动消失的id列表
    internal var clickToDismissIds: ArrayList<Int> = ArrayList()

    fun addDismissId(vararg dismissIds: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(IntArray::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dismissIds), types, this, thunder, false, 9605)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(dismissIds), types, this, thunder, false, 9605)
                return
            }
        }
        // Ids are appended as given, with no duplicate check.
        dismissIds.forEach {
            clickToDismissIds.add(it)
        }
    }

    // 点击外界以下依赖view后会自动消失的id列表
    internal var clickToDestroyIds: ArrayList<Int> = ArrayList()

    fun addCloseGuideId(vararg closeGuideIds: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(IntArray::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(closeGuideIds), types, this, thunder, false, 9606)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(closeGuideIds), types, this, thunder, false, 9606)
                return
            }
        }
        closeGuideIds.forEach {
            clickToDestroyIds.add(it)
        }
    }

    private var relativeGuideList:ArrayList<RelativeGuide> = ArrayList()
    @Suppress("UNCHECKED_CAST")
    fun getRelativeGuideList():ArrayList<RelativeGuide>{
        // If the call is taken over, the returned object is cast unchecked to the list type.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9607)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 9607) as ArrayList<RelativeGuide>
        }
        // The list is filled only while it is empty, so once it holds entries, later highlights
        // are not scanned again; if no highlight has a relative guide, it is rescanned on every
        // call.
        if(relativeGuideList.isEmpty()){
            for (highLightConfig in highLights){
                val relativeGuide = highLightConfig.getRelativeGuide()
                if(relativeGuide != null){
                    relativeGuideList.add(relativeGuide)
                }
            }
        }

        return relativeGuideList
    }
    companion object {
        @JvmField
        var thunder: Thunder? = null

        fun create(guidePage:  (GuidePage.() -> Unit)): GuidePage{
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Function1::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(guidePage), types, this, thunder, false, 9608)) {
                    return ThunderUtil.drop(arrayOf<Any?>(guidePage), types, this, thunder, false, 9608) as GuidePage
                }
            }
            // The lambda runs on the new page before it is returned, so every setting it makes is
            // in place for the caller.
            val page = GuidePage()
            guidePage.invoke(page)
            return page
        }
    }

}
