/*
 * An EditText with a tap-to-clear icon on its right side. The constructors pick the icon, attach a
 * text watcher and a focus listener, and start with the icon hidden. Focus changes go through the
 * companion's handleFocusChange. It records focus, shows the icon only when focused text is
 * non-empty, and then forwards the event to extraOnFocusChangeListener. onTouchEvent clears the
 * text when a touch is released over the icon.
 */
package com.netease.cbg.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import skin.support.widget.SkinCompatEditText

class ClearableEditText : SkinCompatEditText {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Index 2 is the right compound drawable, so an icon set in layout XML is kept. The
        // ic_clear_edit resource is used only when none is set.
        clearIcon = compoundDrawables[2]
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_edit)
        }
        // Bounds must be set here because setCompoundDrawables draws with the drawable's current
        // bounds and does not use its intrinsic size.
        clearIcon?.setBounds(0, 0, clearIcon!!.intrinsicWidth, clearIcon!!.intrinsicHeight)
        addTextChangedListener(ClearTextWatcher(this))
        // Assigning onFocusChangeListener later would replace this handler, so callers that want
        // focus events should set extraOnFocusChangeListener instead.
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> handleFocusChange(this@ClearableEditText, v, hasFocus) }
        setClearIconVisible(false)
    }

    /**
     * Same setup as the two-argument constructor, with the style attribute passed on to the
     * superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        clearIcon = compoundDrawables[2]
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_edit)
        }
        clearIcon?.setBounds(0, 0, clearIcon!!.intrinsicWidth, clearIcon!!.intrinsicHeight)
        addTextChangedListener(ClearTextWatcher(this))
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> handleFocusChange(this@ClearableEditText, v, hasFocus) }
        setClearIconVisible(false)
    }

    var extraOnFocusChangeListener: OnFocusChangeListener? = null
    private var clearIcon: Drawable? = null
    /**
     * Mirrors focus as last reported to handleFocusChange and is read by isTextFocused. It is
     * separate from View.hasFocus().
     */
    private var hasFocus = false
    /**
     * When thunderData is set and ThunderUtil.canDrop accepts the call, the body is skipped and
     * ThunderUtil.dropVoid takes it; every method here starts with this guard. Hiding passes null
     * for all four sides, so any left, top or bottom drawable is removed too.
     */
    private fun setClearIconVisible(visible: Boolean) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(visible), cs, this, thunderData, false, 4720)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(visible), cs, this, thunderData, false, 4720)
                return
            }
        }
        ThunderUtil.canTrace(4720)
        if (visible) {
            setCompoundDrawables(null, null, clearIcon, null)
        } else {
            setCompoundDrawables(null, null, null, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(MotionEvent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(event), cs, this, thunderData, false, 4719)) {
                return ThunderUtil.drop(arrayOf<Any?>(event), cs, this, thunderData, false, 4719) as Boolean
            }
        }
        ThunderUtil.canTrace(4719)
        if (event != null) {
            when (event.actionMasked) {
                // A non-null right drawable means the icon is showing. The hit area is the right
                // padding strip that holds it: with width 400, totalPaddingRight 60 and
                // paddingRight 10, the text clears for x between 340 and 390.
                MotionEvent.ACTION_UP -> if (compoundDrawables[2] != null) {
                    if (event.x > width - totalPaddingRight
                            && event.x < width - paddingRight) {
                        text = null
                    }
                }
            }
        }
        // The event still reaches the superclass, so normal cursor and focus handling run even
        // after a clear.
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * Gives callers holding an instance access to the private setClearIconVisible.
         */
        fun updateClearIcon(text: ClearableEditText, show: Boolean) {
            text.setClearIconVisible(show)
        }

        fun isTextFocused(text: ClearableEditText): Boolean {
            return text.hasFocus
        }

        private fun handleFocusChange(text: ClearableEditText, v: View?, hasFocus: Boolean) {
            if (thunderData != null) {
                val cs = arrayOf<Class<*>>(ClearableEditText::class.java, View::class.java, Boolean::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(arrayOf<Any?>(text, v, hasFocus), cs, null, thunderData, true, 4721)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(text, v, hasFocus), cs, null, thunderData, true, 4721)
                    return
                }
            }
            ThunderUtil.canTrace(4721)
            // Displays the clear icon when gaining focus if the text isn't empty.
            text.hasFocus = hasFocus
            text.setClearIconVisible(hasFocus && !text.text.isNullOrEmpty())
            // Let the extra listener also acknowledge the focus change
            text.extraOnFocusChangeListener?.onFocusChange(v, hasFocus)
        }

        /**
         * Shared by every instance. When it is non-null, each method first asks
         * ThunderUtil.canDrop whether to skip its body.
         */
        @JvmField
        var thunderData: Thunder? = null
    }
}
