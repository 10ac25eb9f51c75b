/*
 * Image view that gives its image a pressed look. On the first ACTION_DOWN with an image, it
 * builds a StateListDrawable that holds a half-transparent copy for the pressed state and the
 * image itself for every other state, then shows that instead. setImageDrawable records whatever
 * is shown as the value getDrawable returns. Unless that value is the state list, it also clears
 * the pressed copy, so the next touch rebuilds it from the new image.
 */
package com.netease.cc.cui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.StateSet
import android.view.MotionEvent

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

class CImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = CImageButton::class.java.simpleName

        /**
         * This is an alpha value out of 255, so the pressed copy is drawn at about half opacity.
         */
        private const val TRANSPARENCY = 0x7f
    }


    private val normalStateSet = StateSet.WILD_CARD

    private val pressStateSet = intArrayOf(android.R.attr.state_pressed)

    private val pressTransparency = TRANSPARENCY

    private var originDrawable: Drawable? = super.getDrawable()

    private var pressDrawable: Drawable? = null

    private var cImageButtonBackground: StateListDrawable

    private fun clearPressDrawable() {
        this.pressDrawable = null
    }

    private fun createCImageButtonBackground(drawable: Drawable?): StateListDrawable? {
        if (drawable == null) {
            //if input nothing
            return null
        } else {
            // A fresh, mutated instance is made each time, so the states added below do not leak
            // into the resource's shared constant state.
            cImageButtonBackground = AppCompatResources.getDrawable(context,
                    R.drawable.c_bg_image_button)!!
                    .constantState!!.newDrawable().mutate() as StateListDrawable
            this.pressDrawable = drawable.constantState!!.newDrawable().mutate()

            pressDrawable?.alpha = pressTransparency
            // The pressed entry must be added before the wildcard, because StateListDrawable uses
            // the first matching entry and the wildcard matches every state.
            cImageButtonBackground.addState(pressStateSet, pressDrawable)
            cImageButtonBackground.addState(normalStateSet, drawable)

            return cImageButtonBackground
        }
    }

    override fun getDrawable(): Drawable? {
        return this.originDrawable
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // pressDrawable stays set while the state list is shown, so this runs once per new image
        // rather than on every touch.
        if (event.action == MotionEvent.ACTION_DOWN && drawable != null && pressDrawable == null) {
            //build background when ACTION_DOWN event triggered and drawable exist but has not set yet
            createCImageButtonBackground(drawable)
            setImageDrawable(cImageButtonBackground)
            Log.v(TAG, "create background image")
        }
        return super.onTouchEvent(event)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        this.originDrawable = drawable

        // Setting the state list itself must keep pressDrawable; otherwise the next ACTION_DOWN
        // would wrap the state list inside another one.
        if (drawable == cImageButtonBackground) {
            //the press background itself keeps the current press drawable
        } else {
            clearPressDrawable()
        }
    }

    init {
        ViewCompat.setFocusedByDefault(this, true)

        cImageButtonBackground = AppCompatResources.getDrawable(context,
                R.drawable.c_bg_image_button)!!
                .constantState!!.newDrawable().mutate() as StateListDrawable
    }
}
