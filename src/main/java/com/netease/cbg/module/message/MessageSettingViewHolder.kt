/*
 * Drives one message-setting row with a title, a sub label that follows the toggle state, an
 * optional help icon that pops up a tip, and a toggle switch. Callers fill the row through the
 * setters, then call attachToContainer, because the layout is inflated with attachToRoot set to
 * false and is not yet in the parent. Every checked-state change, from a tap or from
 * setToggleChecked, goes through one OnCheckedChangeListener that refreshes the sub label and then
 * calls the listener from setOnToggleListener. When closeTips is set, turning a checked toggle off
 * is caught on touch and routed through a confirm dialog. Each method and callback first offers
 * the call to the static thunder hook through ThunderUtil, and skips its own body if
 * ThunderUtil.canDrop accepts.
 */
package com.netease.cbg.module.message

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbg.dialog.TipPopupHelper

class MessageSettingViewHolder(context: Context,  parent : ViewGroup): AbsViewHolder(LayoutInflater.from(context).inflate(R.layout.message_setting_item, parent, false))
{

    private val context: Context= context
    private val container: ViewGroup = parent
    private val titleView: TextView = findViewById<TextView>(R.id.txt_label)
    private val subLabelView: TextView = findViewById<TextView>(R.id.txt_sub_label)
    private val toggleButton: ToggleButton = findViewById<ToggleButton>(R.id.toggle_button)
    private val helpIcon: ImageView = findViewById<ImageView>(R.id.iv_help)
    /**
     * Both sub labels start empty, so the sub label stays hidden until setSubLabels supplies
     * non-empty text for the current state.
     */
    private var enableSubLabel = ""
    private var disableSubLabel = ""
    /**
     * Empty means switching off needs no confirmation.
     */
    private var closeTips = ""
    private var listener: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * One hook is shared by all instances; while it is null, every method runs its own body
         * directly.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    private fun refreshSubLabel()
    {
        // If the hook takes this call, the sub label is left as it was.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 7510)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 7510)
            return
        }
        ThunderUtil.canTrace(7510)
        if (toggleButton.isChecked) {
            subLabelView.text = enableSubLabel
        }
        else {
            subLabelView.text = disableSubLabel
        }
        // For example, with enable label "On" and disable label "" an unchecked toggle hides the
        // sub label entirely (GONE), so it takes no layout space.
        subLabelView.visibility = if (subLabelView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    init {
        toggleButton.setOnTouchListener(View.OnTouchListener { v, event ->
            if (thunder != null && ThunderUtil.canDrop(arrayOf(this, v, event), arrayOf<Class<*>>(MessageSettingViewHolder::class.java, View::class.java, MotionEvent::class.java), null, thunder, true, 7513)) {
                return@OnTouchListener ThunderUtil.drop(arrayOf(this, v, event), arrayOf<Class<*>>(MessageSettingViewHolder::class.java, View::class.java, MotionEvent::class.java), null, thunder, true, 7513) as Boolean
            }
            ThunderUtil.canTrace(7513)
            // An actionMasked of 0 is MotionEvent.ACTION_DOWN, so the dialog opens once per press,
            // before the button can toggle itself.
            if (event.actionMasked == 0 && closeTips.isNotEmpty() && toggleButton.isChecked) { //关闭时才提示
                DialogUtil.showConfirmDialog(
                    context, closeTips, "", "", { dialog, which ->
                        if (thunder != null && ThunderUtil.canDrop(arrayOf(this, dialog, which), arrayOf<Class<*>?>(MessageSettingViewHolder::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), null, thunder, true, 7511)) {
                            ThunderUtil.dropVoid(arrayOf(this, dialog, which), arrayOf<Class<*>?>(MessageSettingViewHolder::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), null, thunder, true, 7511)
                        } else {
                            ThunderUtil.canTrace(7511)
                            // Writing true to a toggle that is already checked changes nothing, so
                            // no checked-change callback fires and the row stays on.
                            toggleButton.isChecked = true
                        }
                    }, { dialog, which ->
                        if (thunder != null && ThunderUtil.canDrop(arrayOf(this, dialog, which), arrayOf<Class<*>?>(MessageSettingViewHolder::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), null, thunder, true, 7512)) {
                            ThunderUtil.dropVoid(arrayOf(this, dialog, which), arrayOf<Class<*>?>(MessageSettingViewHolder::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType), null, thunder, true, 7512)
                        } else {
                            ThunderUtil.canTrace(7512)
                            // This is the only way a tap can uncheck a row that has close tips;
                            // the checked-change listener then refreshes the sub label and
                            // notifies the caller.
                            toggleButton.isChecked = false
                        }
                    }
                )
                // Consuming the down event stops the ToggleButton from flipping itself, so only
                // the dialog decides the new state.
                return@OnTouchListener true
            }
            // Returning false lets the button handle the touch normally, which covers turning on
            // and rows without close tips.
            false }
        )
        toggleButton.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (thunder != null && ThunderUtil.canDrop(arrayOf(this, button, isChecked), arrayOf<Class<*>?>(MessageSettingViewHolder::class.java, CompoundButton::class.java, Boolean::class.javaPrimitiveType), null, thunder, true, 7514)) {
                ThunderUtil.dropVoid(arrayOf(this, button, isChecked), arrayOf<Class<*>?>(MessageSettingViewHolder::class.java, CompoundButton::class.java, Boolean::class.javaPrimitiveType), null, thunder, true, 7514)
                return@OnCheckedChangeListener
            }
            ThunderUtil.canTrace(7514)
            // The label is refreshed before the caller's listener runs, so the listener already
            // sees the sub label for the new state.
            refreshSubLabel()
            listener?.invoke(isChecked)
        })
    }

    fun setTitle(title: String?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(title), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7505)) {
            ThunderUtil.dropVoid(arrayOf(title), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7505)
            return
        }
        ThunderUtil.canTrace(7505)
        // A null title clears the text.
        titleView.text = title
    }

    fun setCloseTips(closeTips: String){
        if (thunder != null && ThunderUtil.canDrop(arrayOf(closeTips), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7508)) {
            ThunderUtil.dropVoid(arrayOf(closeTips), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7508)
            return
        }
        ThunderUtil.canTrace(7508)
        this.closeTips = closeTips
    }

    fun setHelpTip(tip: String?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(tip), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7507)) {
            ThunderUtil.dropVoid(arrayOf(tip), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7507)
            return
        }
        ThunderUtil.canTrace(7507)
        // A null or empty tip hides the icon and leaves any earlier click listener in place.
        if (!tip.isNullOrEmpty()) {
            helpIcon.visibility = View.VISIBLE
            // The click listener captures this tip; a later call with a non-empty tip replaces it.
            helpIcon.setOnClickListener {
                if (thunder != null && ThunderUtil.canDrop(arrayOf(tip,it), arrayOf<Class<*>>(String::class.java, View::class.java), null, thunder, true, 7515)) {
                    ThunderUtil.dropVoid(arrayOf(tip,it), arrayOf<Class<*>>(String::class.java, View::class.java), null, thunder, true, 7515)
                    return@setOnClickListener
                }
                ThunderUtil.canTrace(7515)
                TipPopupHelper.showTip(it, tip)
            }
        } else {
            helpIcon.visibility = View.GONE
        }
    }

    fun setSubLabels(enableLabel: String, disableLabel: String) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(enableLabel,disableLabel), arrayOf<Class<*>>(String::class.java, String::class.java), this, thunder, false, 7506)) {
            ThunderUtil.dropVoid(arrayOf(enableLabel,disableLabel), arrayOf<Class<*>>(String::class.java, String::class.java), this, thunder, false, 7506)
            return
        }
        ThunderUtil.canTrace(7506)
        enableSubLabel = enableLabel
        disableSubLabel = disableLabel
        // The label is refreshed at once, so new texts show without waiting for a toggle change.
        refreshSubLabel()
    }

    fun setToggleChecked(checked: Boolean){
        if (thunder != null && ThunderUtil.canDrop(arrayOf(checked), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunder, false, 7503)) {
            ThunderUtil.dropVoid(arrayOf(checked), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunder, false, 7503)
            return
        }
        ThunderUtil.canTrace(7503)
        // A real change fires the checked-change listener, so a listener registered before this
        // call also hears about changes made in code.
        toggleButton.isChecked = checked
    }
    val isToggleChecked: Boolean
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 7504)) {
                // The hook's result is cast to Boolean and stands in for the button state.
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 7504) as Boolean
            }
            ThunderUtil.canTrace(7504)
            return toggleButton.isChecked
        }

    fun setOnToggleListener(listener: (Boolean) -> Unit) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(listener), arrayOf<Class<*>>(Function1::class.java), this, thunder, false, 7502)) {
            ThunderUtil.dropVoid(arrayOf(listener), arrayOf<Class<*>>(Function1::class.java), this, thunder, false, 7502)
            return
        }
        ThunderUtil.canTrace(7502)
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener
    }

    fun attachToContainer() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 7509)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 7509)
            return
        }
        ThunderUtil.canTrace(7509)
        // The row is added to the parent passed to the constructor, using that parent's default
        // layout behaviour for addView.
        container.addView(mView)
    }
}
