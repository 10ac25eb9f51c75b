/*
 * Turns the dialog's design_bottom_sheet into a bottom sheet whose drags depend on whether the
 * embedded web content reports being at its top. onStart looks up the sheet, stores its
 * BottomSheetBehavior, sets skipCollapsed and installs a state callback. A bus observer keyed
 * "key_web_is_top_event" writes webTop, and the callback reads it through isWebTop. Each method
 * first asks ThunderUtil.canDrop when the static thunder is set; if it agrees, the call goes to
 * ThunderUtil.drop or dropVoid and the method's own body is skipped. Subclasses may use
 * getBottomSheetBehavior only after onStart has found the sheet.
 */
package com.netease.cbg.dialog

import android.view.View
import androidx.lifecycle.Observer
import com.netease.cbg.exception.CrashLogger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.R
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

open class GestureWebDialog : BottomSheetDialogFragment() {
    /**
     * Last value delivered by the observer registered in onStart. It stays false until the first
     * event arrives, so every drag collapses the sheet until then.
     */
    private var webTop = false
    
    /**
     * Prevents the observer from being registered again on each onStart. It is set after
     * registration and cleared in onDestroy.
     */
    private var webTopObserved = false
    
    /**
     * Assigned only in onStart once the sheet view is found. Reading it before that, or after
     * onStart returned early, throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<*>
    
    protected fun getBottomSheetBehavior(): BottomSheetBehavior<*> = if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 1309)) {
        ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 1309) as BottomSheetBehavior<*>
    } else {
        ThunderUtil.canTrace(1309)
        behavior
    }
    
    protected fun setBottomSheetBehavior(value: BottomSheetBehavior<*>) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(value), arrayOf<Class<*>>(BottomSheetBehavior::class.java), this, thunder, false, 1310)) {
                ThunderUtil.dropVoid(arrayOf<Any>(value), arrayOf<Class<*>>(BottomSheetBehavior::class.java), this, thunder, false, 1310)
                return
            }
        }
        ThunderUtil.canTrace(1310)
        behavior = value
    }
    
    protected fun isWebTop(): Boolean {
        return webTop
    }
    
    override fun onStart() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 1311)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 1311)
                return
            }
        }
        ThunderUtil.canTrace(1311)
        super.onStart()
        // This throws if the fragment has no dialog at this point. A missing sheet view ends
        // onStart with no behavior stored and no observer registered.
        val dialog = dialog!!
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        setBottomSheetBehavior(BottomSheetBehavior.from(bottomSheet))
        getBottomSheetBehavior().skipCollapsed = true
        getBottomSheetBehavior().setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
    
            private var thunder: Thunder? = null
    
            override fun onStateChanged(view: View, newState: Int) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(arrayOf<Any>(view, Integer.valueOf(newState)), arrayOf<Class<*>>(View::class.java, Integer.TYPE), this, thunder, false, 1313)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(view, Integer.valueOf(newState)), arrayOf<Class<*>>(View::class.java, Integer.TYPE), this, thunder, false, 1313)
                        return
                    }
                }
                ThunderUtil.canTrace(1313)
                // 拖拽的时候，如果不在最上方，就进行收起
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // webTop is read once, when dragging starts, not on each slide. A drag that
                    // starts while the web content is not at its top is replaced by a collapse
                    // request.
                    if (!isWebTop()) {
                        getBottomSheetBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // A hidden sheet dismisses the fragment. Any exception from dismiss() is sent
                    // to CrashLogger instead of escaping the callback.
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        CrashLogger.report(e)
                    }
                }
            }
    
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(arrayOf<Any>(bottomSheet, java.lang.Float.valueOf(slideOffset)), arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE), this, thunder, false, 1314)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(bottomSheet, java.lang.Float.valueOf(slideOffset)), arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE), this, thunder, false, 1314)
                        return
                    }
                }
                ThunderUtil.canTrace(1314)
            }
        })
        // Registered once per fragment lifecycle with this fragment as owner, so a dialog that
        // restarts keeps the same observer.
        if (!webTopObserved) BikeHelper.observe("key_web_is_top_event", this, Observer<Boolean> { value ->
            if (thunder != null) {
                if (ThunderUtil.canDrop(arrayOf<Any>(this, value), arrayOf<Class<*>>(GestureWebDialog::class.java, java.lang.Boolean.TYPE), null, thunder, true, 1312)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(this, value), arrayOf<Class<*>>(GestureWebDialog::class.java, java.lang.Boolean.TYPE), null, thunder, true, 1312)
                    return@Observer
                }
            }
            ThunderUtil.canTrace(1312)
            // This is the only writer of webTop, so drags that start after this event use the new
            // value.
            webTop = value
        })
        webTopObserved = true
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets a later onStart on this instance register the observer again.
        webTopObserved = false
    }
    
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
