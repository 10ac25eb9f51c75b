/*
 * A tab for JellyTabLayout that inflates an area-group item layout into itself, shows its name in
 * text1 and rotates image1 to 0 or -90 degrees depending on the expanded flag. Before running its
 * own body, each method except isExpanded asks ThunderUtil.canDrop whether the shared companion
 * thunder takes over that call, identified by its index. If it does, ThunderUtil runs the call
 * instead and the body is skipped.
 */
package com.netease.cbg.activities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.netease.cbg.databinding.AreaGroupItemBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.widget.JellyTabLayout
import com.netease.cbg.helper.Conditions

class AreaGroupTab : JellyTabLayout.Tab {
    var insertIntoTabPos = -1
    var areaCount = -1
    private lateinit var binding: AreaGroupItemBinding
    /**
     * Starts false, so a freshly inflated tab shows the collapsed arrow angle; setExpanded is the
     * only place that changes it.
     */
    private var expanded = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    private fun inflateLayout() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 139)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 139)
            return
        }
        ThunderUtil.canTrace(139)
        // Removes any existing children before inflating, so the tab always holds exactly one item
        // layout, attached directly to this view.
        removeAllViews()
        binding = AreaGroupItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Runs from the constructor while expanded is still false, so the initial rotation always
        // follows the collapsed case.
        binding.image1.rotation = Conditions.select(expanded, 0f, -90f)
    }

    fun setExpanded(expanded: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(expanded), classes, this, thunder, false, 142)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(expanded), classes, this, thunder, false, 142)
                return
            }
        }
        ThunderUtil.canTrace(142)
        // Returns early on an unchanged value so repeated calls skip rewriting the rotation.
        if (this.expanded == expanded) return
        this.expanded = expanded
        binding.image1.rotation = Conditions.select(expanded, 0f, -90f)
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    override fun setTabName(name: String?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(name), classes, this, thunder, false, 140)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(name), classes, this, thunder, false, 140)
                return
            }
        }
        ThunderUtil.canTrace(140)
        binding.text1.text = name
    }

    override fun getTabName(): String {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 141)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 141) as String
        }
        ThunderUtil.canTrace(141)
        // Reads the name back from the TextView, so it returns whatever setTabName last wrote; a
        // null name shows as empty text and comes back as an empty string.
        return binding.text1.text.toString()
    }

    /**
     * Shared by every tab instance; while it is null, each method runs its normal body without
     * consulting canDrop.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
