/*
 * Base for on-sale rows made of a title, an optional description and a toggle switch, all looked
 * up by id from the row view at construction. Subclasses set the texts through setTitle, setDesc
 * and setDescWithIcon. They read or set the switch through isSwitchOn, which maps straight to the
 * ToggleButton's checked state. As in the parent class, every accessor first offers the call to
 * this class's own Thunder state and returns that result when the state accepts the call.
 */
package com.netease.cbg.module.onsale

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder


abstract class BaseOnSaleToggleViewHolder(view: View) : BaseOnSaleViewHolder(view) {

    /**
     * Each of these views is resolved once at construction from the row view.
     */
    private val titleView = findViewById<TextView>(R.id.tv_onsale_item_title)
    protected val descView = findViewById<TextView>(R.id.tv_onsale_item_desc)
    protected val switchButton = findViewById<ToggleButton>(R.id.tg_onsale_item_switch)

    /**
     * Assigning changes the button without a tap, so a touch listener such as the Alipay
     * confirmation is not triggered. The setter does not check whether the row is on sale.
     */
    var isSwitchOn: Boolean
        set(value) {
            if (thunderState2 != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(value), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunderState2, false, 7601
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(value), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunderState2, false, 7601
                )
                return
            }
            ThunderUtil.canTrace(7601)
            switchButton.isChecked = value
        }
        get() {
            if (thunderState2 != null && ThunderUtil.canDrop(arrayOf(), null, this, thunderState2, false, 7602)) return ThunderUtil.drop(
                arrayOf(), null, this, thunderState2, false, 7602
            ) as Boolean
            ThunderUtil.canTrace(7602)
            return switchButton.isChecked
        }

    /**
     * A null textColor leaves the title's current color in place.
     */
    fun setTitle(title: CharSequence, textColor: Int? = null) {
        if (thunderState2 != null && ThunderUtil.canDrop(
                arrayOf<Any?>(title, textColor),
                arrayOf<Class<*>?>(CharSequence::class.java, Int::class.javaObjectType),
                this,
                thunderState2,
                false,
                7598
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(title, textColor),
                arrayOf<Class<*>?>(CharSequence::class.java, Int::class.javaObjectType),
                this,
                thunderState2,
                false,
                7598
            )
            return
        }
        ThunderUtil.canTrace(7598)
        titleView.text = title
        textColor?.let { titleView.setTextColorOnDayNight(it) }
    }

    fun setDesc(desc: CharSequence?, textColor: Int? = null) {
        if (thunderState2 != null && ThunderUtil.canDrop(
                arrayOf<Any?>(desc, textColor),
                arrayOf<Class<*>?>(CharSequence::class.java, Int::class.javaObjectType),
                this,
                thunderState2,
                false,
                7599
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(desc, textColor),
                arrayOf<Class<*>?>(CharSequence::class.java, Int::class.javaObjectType),
                this,
                thunderState2,
                false,
                7599
            )
            return
        }
        ThunderUtil.canTrace(7599)
        // Null or empty text hides the description, and a color is applied only when there is text
        // to show. The text is assigned in both cases, so an empty call also clears the old text.
        if (desc.isNullOrEmpty()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            textColor?.let { descView.setTextColorOnDayNight(it) }
        }
        descView.text = desc
    }

    /**
     * Shows desc with the icon drawn over the characters from iconSpanStart (inclusive) to
     * iconSpanEnd (exclusive). Both must lie within desc; for a 20-character text, a span from 19
     * to 20 covers the last character.
     */
    fun setDescWithIcon(
        desc: CharSequence?, icon: Drawable?, iconSpanStart: Int, iconSpanEnd: Int
    ) {
        if (thunderState2 != null && ThunderUtil.canDrop(
                arrayOf<Any?>(desc, icon, iconSpanStart, iconSpanEnd),
                arrayOf<Class<*>?>(
                    CharSequence::class.java,
                    Drawable::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ),
                this,
                thunderState2,
                false,
                7600
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(desc, icon, iconSpanStart, iconSpanEnd),
                arrayOf<Class<*>?>(
                    CharSequence::class.java,
                    Drawable::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ),
                this,
                thunderState2,
                false,
                7600
            )
            return
        }
        ThunderUtil.canTrace(7600)
        // Unlike setDesc, an empty desc only hides the view and leaves its previous text in place.
        if (desc.isNullOrEmpty()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            val spanStr = SpannableStringBuilder(desc)
            if (icon != null) {
                // An ImageSpan draws the drawable within its bounds, so they are set to its
                // intrinsic size first. A null icon yields the plain text with no span.
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                spanStr.setSpan(
                    ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                    iconSpanStart,
                    iconSpanEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            descView.text = spanStr
        }
    }

    companion object {
        // Hotfix dispatch target checked by every instrumented method of this class
        @JvmField
        var thunderState2: Thunder? = null
    }
}
