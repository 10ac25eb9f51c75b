/*
 * Static view helpers that clear an activity's fragments, load an icon bitmap with an optional
 * timeout, make the selected tab title bold and paint a two-colour gradient background. Every
 * method and callback body first checks the shared thunder field. When that field is set and
 * ThunderUtil.canDrop accepts the arguments together with that body's own numeric id,
 * ThunderUtil.dropVoid is called and the body returns. With thunder null, every body runs its own
 * logic. In fetchIcon, the timeout runnable and the download callbacks share one done flag, so
 * only the first of them reaches the caller.
 */
package com.netease.cbg.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.common.Callback
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.HandlerUtil

object CbgViewUtilKt {

    @JvmField
    var thunder: Thunder? = null

    fun clearFragmentStack(activity: FragmentActivity) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(activity)
            val paramArrayOfClass: Array<Class<*>> = arrayOf(FragmentActivity::class.java)
            // canDrop receives the argument values, their declared types, the receiver, the
            // thunder, a false flag and an id. Each body passes a different id, from 8898 to 8906.
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8898)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8898)
                return
            }
        }
        // Any exception from the fragment manager is caught and only printed, so whatever was
        // already popped or removed stays that way.
        try {
            val fm = activity.supportFragmentManager
            val count = fm.backStackEntryCount
            // Entries are popped one at a time and synchronously. With 3 entries the loop pops
            // three times, which empties the back stack before the fragment list is read.
            if (count > 0) {
                for (i in 0 until count) {
                    fm.popBackStackImmediate()
                }
            }
            // This list is read after popping, so it holds only the fragments still added once the
            // back stack is gone.
            val fragments = fm.fragments
            if (!CollectionUtils.isEmpty(fragments)) {
                val fragmentTransaction = fm.beginTransaction()
                for (fragment in fragments) {
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment)
                    }
                }
                // Runs the removals at once and does not throw if the activity state has already
                // been saved.
                fragmentTransaction.commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun fetchIcon(iconUrl: String?, callback: Callback<Bitmap?>?, timeout: Long) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf(iconUrl, callback, timeout)
            val paramArrayOfClass = arrayOf(String::class.java, Callback::class.java, Long::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8899)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8899)
                return
            }
        }
        // A null or empty URL gets a null result at once on the calling thread. Every other result
        // arrives on the main thread.
        if (TextUtils.isEmpty(iconUrl)) {
            if (callback != null) callback.onResult(null)
            return
        }
        //延时返回onResult，看下超时
        var done = false
        // A timeout of 0 or less schedules no deadline, and the caller waits only for the
        // download. Example: with a timeout of 3000 and a download that finishes at 5000 ms, the
        // caller gets null at 3000 ms, and the later bitmap is dropped because done is already
        // true.
        if (timeout > 0) HandlerUtil.getMainHandler().postDelayed(object : Runnable {

            override fun run() {
                if (thunder != null) {
                    val paramArrayOfObject = arrayOf<Any>()
                    if (ThunderUtil.canDrop(paramArrayOfObject, null, this, thunder, false, 8902)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, null, this, thunder, false, 8902)
                        return
                    }
                }
                if (!done) {
                    done = true
                    callback?.onResult(null)
                }
            }
        }, timeout)
        ImageHelper.getInstance().downloadBitmap(iconUrl, object : ImageHelper.RequestListener {
            override fun onSuccess(bitmap: Bitmap?) {
                if (thunder != null) {
                    val bmp1 = bitmap
                    val paramArrayOfObject = arrayOf(bmp1)
                    val paramArrayOfClass = arrayOf(Bitmap::class.java)
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8903)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8903)
                        return
                    }
                }
                // Posting to the main thread puts the bitmap delivery on the same queue as the
                // timeout, which is what keeps the flag ordered.
                HandlerUtil.getMainHandler().post(object : Runnable {

                    override fun run() {
                        if (thunder != null) {
                            val paramArrayOfObject = arrayOf<Any>()
                            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, thunder, false, 8905)) {
                                ThunderUtil.dropVoid(paramArrayOfObject, null, this, thunder, false, 8905)
                                return
                            }
                        }
                        if (!done) {
                            if (callback != null) callback.onResult(bitmap)
                            done = true
                        }
                    }
                })
            }

            override fun onError(o: Any?) {
                if (thunder != null) {
                    val paramArrayOfObject = arrayOf(o)
                    val paramArrayOfClass = arrayOf<Class<*>>(Any::class.java)
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8904)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8904)
                        return
                    }
                }
                // A failure is reported as a null result, just like a timeout, so the caller
                // cannot tell the two apart.
                HandlerUtil.getMainHandler().post(object : Runnable {
                    override fun run() {
                        if (thunder != null) {
                            val paramArrayOfObject = arrayOf<Any>()
                            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, thunder, false, 8906)) {
                                ThunderUtil.dropVoid(paramArrayOfObject, null, this, thunder, false, 8906)
                                return
                            }
                        }
                        if (!done) {
                            done = true
                            if (callback != null) callback.onResult(null)
                        }
                    }
                })
            }
        })
    }

    fun updateTabBold(tabLayout: TabLayout) {
        if (thunder != null) {

            val paramArrayOfObject = arrayOf<Any>(tabLayout)
            val paramArrayOfClass = arrayOf<Class<*>>(TabLayout::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8900)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8900)
                return
            }
        }
        // Only a TextView with id tv_tab_title inside a tab's custom view changes. The safe calls
        // skip any tab that lacks either one.
        for (i in 0 until tabLayout.tabCount) {
            val tabAt = tabLayout.getTabAt(i)
            if (tabAt!!.isSelected) {
                // Passing a null typeface with a style makes the TextView use its default family
                // in that style.
                tabAt.customView?.findViewById<TextView>(R.id.tv_tab_title)?.setTypeface(null, Typeface.BOLD)

            } else {
                tabAt.customView?.findViewById<TextView>(R.id.tv_tab_title)?.setTypeface(null, Typeface.NORMAL)
            }

        }
    }

    /**
     * Colours go through Color.parseColor. For example, "#FF0000" and "#0000FF" with a null
     * orientation give a red-to-blue fill running left to right.
     */
    fun setGradient(view: View, startColor: String, endColor: String, orientation: GradientDrawable.Orientation?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(view, startColor, endColor, orientation)
            val paramArrayOfClass: Array<Class<*>> = arrayOf(View::class.java, String::class.java, String::class.java, GradientDrawable.Orientation::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8901)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8901)
                return
            }
        }
        // A colour string that cannot be parsed throws IllegalArgumentException. It is caught and
        // printed, and the view's background stays as it was.
        try {
            val drawable = GradientDrawable()
            drawable.colors = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
            drawable.orientation = if (orientation == null) GradientDrawable.Orientation.LEFT_RIGHT else orientation
            view.setBackgroundDrawable(drawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
