/*
 * Drives a ViewFlipper that cycles through search keyword suggestions, showing one single-line
 * TextView per word, or a single hint view when there are none. The constructor installs scroll
 * animations, a three-second interval and a listener that copies the shown view's text into
 * currentKeyWord. setWords rebuilds the children, sets currentKeyWord to the first word (or null
 * for the hint), and then starts or stops flipping depending on the child count. lastWords keeps a
 * copy of the last applied list, so a repeated identical call leaves the flipper and its position
 * untouched. Every method can be redirected through the companion's thunder hook.
 */
package com.netease.cbg.util

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.ResourceUtil

/**
 * @desc 搜索关键词ViewFlipper
 */

class SearchViewFlipperUtil(viewFlipper: ViewFlipper) {
    companion object {
        // hot-fix hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null
    }

    private val viewFlipper = viewFlipper
    /**
     * Copy of the list last passed to setWords, compared in order by isSameWords. It stays empty
     * after an empty list, so the hint view is rebuilt on every empty call.
     */
    private val lastWords = ArrayList<String>()
    /**
     * Text of the word currently on screen, or null while only the default hint shows. It is set
     * by setWords and by the animation listener, and is readable but not writable from outside.
     */
    var currentKeyWord: String? = null
        private set

    init {
        viewFlipper.setInAnimation(viewFlipper.context, R.anim.scroll_in)
        viewFlipper.setOutAnimation(viewFlipper.context, R.anim.scroll_out)
        // The interval is in milliseconds, so each keyword stays for three seconds before
        // scrolling.
        viewFlipper.setFlipInterval(3000)
        // The cast to TextView inside holds because every child is made by createTextView. Both
        // start and end write the same value, so currentKeyWord follows the view the flipper
        // reports as current.
        viewFlipper.inAnimation.setAnimationListener(object : AnimationUtil.AnimationListenerAdapter() {
            var thunder: Thunder? = null
            override fun onAnimationEnd(animation: Animation?) {
                if (thunder != null) {
                    val voidPara = arrayOf<Any?>(animation)
                    val paraTypes = arrayOf<Class<*>>(Animation::class.java)
                    if (ThunderUtil.canDrop(voidPara, paraTypes, this, thunder, false, 8977)) {
                        ThunderUtil.dropVoid(voidPara, paraTypes, this, thunder, false, 8977)
                        return
                    }
                }
                currentKeyWord = (viewFlipper.getCurrentView() as TextView).text.toString()
            }

            override fun onAnimationStart(animation: Animation?) {
                if (thunder != null) {
                    val voidPara = arrayOf<Any?>(animation)
                    val paraTypes = arrayOf<Class<*>>(Animation::class.java)
                    if (ThunderUtil.canDrop(voidPara, paraTypes, this, thunder, false, 8978)) {
                        ThunderUtil.dropVoid(voidPara, paraTypes, this, thunder, false, 8978)
                        return
                    }
                }
                currentKeyWord = (viewFlipper.getCurrentView() as TextView).text.toString()
            }
        })
    }

    fun setWords(words: List<String>, defaultHint: CharSequence?) {
        if (thunder != null) {
            val voidPara = arrayOf<Any?>(words, defaultHint)
            val paraTypes = arrayOf(List::class.java, CharSequence::class.java)
            if (ThunderUtil.canDrop(voidPara, paraTypes, this, thunder, false, 8972)) {
                ThunderUtil.dropVoid(voidPara, paraTypes, this, thunder, false, 8972)
                return
            }
        }
        // The rebuild is skipped only when a non-empty previous list matches the new one element
        // by element. Setting [a, b] twice therefore does not reset the flipper back to a, while
        // an empty previous list always rebuilds.
        if (!lastWords.isEmpty() && isSameWords(lastWords, words)) {
            return
        }
        val context = viewFlipper.getContext()
        viewFlipper.removeAllViews()
        // With no words, the default hint becomes the only child; a null hint leaves that TextView
        // empty.
        if (words.isEmpty()) {
            val tv = createTextView(context)
            tv.text = defaultHint
            viewFlipper.addView(tv)
            currentKeyWord = null
        } else {
            for (word in words) {
                val tv = createTextView(context)
                tv.text = word
                viewFlipper.addView(tv)
            }
            // words is non-empty here, so index 0 exists and matches the first child added.
            currentKeyWord = words[0]
        }
        // Flipping needs two or more children: [a, b] starts it, while [a] or the hint alone stops
        // any flipping left over from an earlier list.
        if (viewFlipper.childCount > 1) {
            start()
        } else {
            stop()
        }
        // Copying the elements, rather than keeping the caller's list, means later changes to that
        // list cannot make the next comparison succeed by accident.
        lastWords.clear()
        lastWords.addAll(words)
    }

    /**
     * Every child gets the same look: gray text sized from text_size_L in pixels, a single line
     * ending in an ellipsis, and vertical centering.
     */
    private fun createTextView(context: Context): TextView {
        if (thunder != null) {
            val para = arrayOf<Any>(context)
            val paraTypes = arrayOf<Class<*>>(Context::class.java)
            if (ThunderUtil.canDrop(para, paraTypes, this, thunder, false, 8973)) {
                return ThunderUtil.drop(para, paraTypes, this, thunder, false, 8973) as TextView
            }
        }
        val tv = TextView(context)
        tv.setTextColor(ContextCompat.getColor(context, R.color.textGrayColor_3))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L).toFloat())
        tv.setMaxLines(1)
        tv.setEllipsize(TextUtils.TruncateAt.END)
        tv.setGravity(Gravity.CENTER_VERTICAL)
        return tv
    }

    private fun isSameWords(oldWords: List<String>, newWords: List<String>): Boolean {
        if (thunder != null) {
            val para = arrayOf<Any>(oldWords, newWords)
            val paraTypes = arrayOf(List::class.java, List::class.java)
            if (ThunderUtil.canDrop(para, paraTypes, this, thunder, false, 8974)) {
                return ThunderUtil.drop(para, paraTypes, this, thunder, false, 8974) as Boolean
            }
        }
        // The comparison is order-sensitive and uses String equality: [a] vs [a, b] fails on size
        // here, and [a, b] vs [b, a] fails in the loop.
        if (oldWords.size != newWords.size) {
            return false
        }
        for ((currentIdx, currentObj) in oldWords.withIndex()) {
            if (currentObj != newWords[currentIdx]) {
                return false
            }
        }
        return true
    }

    private fun start() {
        if (thunder != null) {
            val voidPara = arrayOf<Any>()
            val paraTypes = null
            if (ThunderUtil.canDrop(voidPara, paraTypes, this, thunder, false, 8975)) {
                ThunderUtil.dropVoid(voidPara, paraTypes, this, thunder, false, 8975)
                return
            }
        }
        // Guarded so that a repeated call does not restart a running flip, and a single child
        // never flips.
        if (viewFlipper.childCount > 1 && !viewFlipper.isFlipping()) {
            viewFlipper.startFlipping()
        }
    }

    private fun stop() {
        if (thunder != null) {
            val voidPara = arrayOf<Any>()
            val paraTypes = null
            if (ThunderUtil.canDrop(voidPara, paraTypes, this, thunder, false, 8976)) {
                ThunderUtil.dropVoid(voidPara, paraTypes, this, thunder, false, 8976)
                return
            }
        }
        // Only a running flipper is stopped, so a call when nothing is flipping does nothing.
        if (viewFlipper.isFlipping()) {
            viewFlipper.stopFlipping()
        }
    }
}
