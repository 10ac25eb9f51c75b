/*
 * Records user interactions with Android widgets as JSON property sets and hooks the listeners
 * already set on a view tree so those interactions can be reported. delegateViewsOnClickListener
 * walks the tree from the top down. It replaces each click, item, checked, rating or seek listener
 * it finds with the matching Wrapper class, and reads listeners that have no public getter through
 * reflection on framework fields. The track methods build widget_type, widget_id, widget_position
 * and widget_text properties and hand them, with the view, to TreeLoggerHolder.logger. Text comes
 * from getElementContent and traverseViewContent. A Boolean true stored under the
 * tree_click_event_lod_invalid tag excludes a view, and during delegation its whole subtree. Most
 * failures are printed and swallowed rather than thrown.
 */
package com.netease.cbg.tree.tracker

import android.app.Activity
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import com.netease.cbg.tree.R
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.wrapper.SeekBarWrapper
import com.netease.cbg.tree.wrapper.SpinnerListenerWrapper
import com.netease.cbg.tree.wrapper.WrapperAdapterViewOnItemClickListener
import com.netease.cbg.tree.wrapper.WrapperOnCheckedChangeListener
import com.netease.cbg.tree.wrapper.WrapperOnChildClickListener
import com.netease.cbg.tree.wrapper.WrapperOnClickListener
import com.netease.cbg.tree.wrapper.WrapperOnGroupClickListener
import com.netease.cbg.tree.wrapper.WrapperOnRatingBarChangeListener
import com.netease.cbg.tree.wrapper.WrapperRadioGroupOnCheckedChangeListener

import org.json.JSONObject

/**
 * Holds no state; every entry point lives in the companion object.
 */
class ViewTracker {

    companion object {

        /**
         * 获取页面根布局（contentView）
         * @param activity 页面所在的 Activity
         * @return 返回当前页面的根布局（contentView）
         */
        fun getRootViewFromActivity(activity: Activity): ViewGroup {
            // android.R.id.content is the frame holding the layout given to setContentView; the !!
            // turns a missing frame into a NullPointerException rather than a null return.
            return activity.findViewById<ViewGroup>(android.R.id.content)!!
        }

        /**
         * 获取一个 View 的 ID
         * @param view view
         * @return return view 的 ID 或者 空
         */
        fun getViewId(view: View): String? {
            return try {
                // -1 is View.NO_ID, the id of a view created without one, and is reported as null.
                when (view.id) {
                    -1 -> null
                    else -> {
                        // Yields only the entry name, without package or type, e.g. an id declared
                        // as @+id/buy_button gives "buy_button"; ids not backed by a resource make
                        // the lookup throw, which the catch turns into null.
                        view.context.resources.getResourceEntryName(view.id)
                    }
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 获取 ViewGroup 下所有可见的 View 中的内容
         * 如果 View 中有子 View ，则递归向下查找获取 View 中的内容。
         *
         * @param contentBuilder 保存 View 中内容的 StringBuilder
         * @param view view
         */
        private fun traverseViewContent(contentBuilder: StringBuilder, view: View?): String {
            // Appends into the shared builder and returns its whole content, so the recursive
            // calls' return values are ignored. Text accumulates depth first in child order with
            // no separator, e.g. visible TextViews "Price" and "100" give "Price100".
            try {
                if (view == null) {
                    return contentBuilder.toString()
                }
                if (view is ViewGroup) {
                    val childCount = view.childCount
                    for (i in 0 until childCount) {
                        val childView = view.getChildAt(i)
                        // Children that are INVISIBLE or GONE are skipped together with their
                        // subtrees.
                        if (childView.visibility == View.VISIBLE) {
                            // A nested ViewGroup, including a RadioGroup, recurses here instead of
                            // going through getElementContent, so the RadioGroup branch there is
                            // only reached when the group is passed directly.
                            if (childView is ViewGroup) {
                                traverseViewContent(contentBuilder, childView)
                            } else {
                                val elementContent = getElementContent(childView)
                                if (!TextUtils.isEmpty(elementContent)) {
                                    contentBuilder.append(elementContent)
                                }
                            }
                        }
                    }
                } else {
                    // A leaf passed directly is appended as is, with no content adding nothing; only
                    // children go through the empty check.
                    contentBuilder.append(getElementContent(view) ?: "")
                }
            } catch (e: Exception) {
                // An exception ends the walk early but keeps whatever was appended before it.
                e.printStackTrace()
            }
            return contentBuilder.toString()
        }

        /**
         * Picks the text for one view by type, first match winning; types not listed give null.
         */
        private fun getElementContent(view: View?): String? {
            if (view == null) return null
            var key: String? = null
            // Button is a TextView subclass, so both branches produce the same text.
            if (view is Button) {
                key = view.getText().toString()
            } else if (view is TextView) {
                key = view.getText().toString()
            } else if (view is ImageView) {
                // Images contribute only their content description, null when none is set.
                key = view.getContentDescription()?.toString()
            } else if (view is RadioGroup) {
                try {
                    // The checked button is looked up from the Activity rather than inside the
                    // group, so a view whose context chain holds no Activity gives no text.
                    val activity = getActivityFromView(view)
                    if (activity != null) {
                        // With nothing checked the id is -1, no button is found and key stays
                        // null.
                        val button = activity.findViewById<RadioButton>(view.getCheckedRadioButtonId())
                        if (button != null) {
                            key = button.getText().toString()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (view is RatingBar) {
                // e.g. a rating of 3.5 stars becomes "3.5"; the SeekBar branch below gives the raw
                // progress, such as "40".
                key = view.getRating().toString()
            } else if (view is SeekBar) {
                key = view.getProgress().toString()
            } else if (view is ViewGroup) {
                val contentBuilder = StringBuilder()
                key = traverseViewContent(contentBuilder, view)
            }
            return key
        }

        /**
         * Builds the event for a one-level AdapterView item: type and id describe the parent list,
         * while the text comes from the row view that was clicked.
         */
        fun trackAdapterView(parent: AdapterView<*>, view: View?, position: Int) {
            try {

                val properties = JSONObject()
                properties.put("widget_type", parent.javaClass.canonicalName)
                // With org.json, putting a null value removes the key, so a parent without an id
                // carries no widget_id.
                properties.put("widget_id", getViewId(parent))
                properties.put("widget_position", position.toString())

                val contentBuilder = StringBuilder()
                val key = traverseViewContent(contentBuilder, view)
                // Empty text is left out rather than sent as an empty string.
                if (!TextUtils.isEmpty(key)) {
                    properties.put("widget_text", key)
                }

                TreeLoggerHolder.logger.log(view, properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports a single view; unlike delegation, it checks the exclusion tag only on the view
         * itself, not on its ancestors.
         */
        fun trackViewOnClick(view: View) {
            try {
                val lod: Any? = view.getTag(R.id.tree_click_event_lod_invalid)
                // A tag of true suppresses the event; the cast expects whatever is stored under
                // that tag to be a Boolean.
                if (lod != null && lod as Boolean) return

                val properties = JSONObject()
                properties.put("widget_type", view.javaClass.canonicalName)
                properties.put("widget_id", getViewId(view))
                // No emptiness check here: null text drops the key, while an empty string is still
                // sent.
                properties.put("widget_text", getElementContent(view))

                TreeLoggerHolder.logger.log(view, properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Two-level variant used for group and child positions of an expandable list.
         */
        fun trackAdapterView(parent: AdapterView<*>, view: View?, groupPosition: Int, childPosition: Int) {
            try {
                val properties = JSONObject()
                properties.put("widget_type", parent.javaClass.canonicalName)
                properties.put("widget_id", getViewId(parent))
                // A negative childPosition marks a group click, e.g. group 2 with child 5 gives "2
                // 5", and group 2 with child -1 gives "2".
                if (childPosition > -1) {
                    properties.put("widget_position", "$groupPosition $childPosition")
                } else {
                    properties.put("widget_position", groupPosition.toString())
                }
                val contentBuilder = StringBuilder()
                val key = traverseViewContent(contentBuilder, view)
                if (!TextUtils.isEmpty(key)) {
                    properties.put("widget_text", key)
                }
                TreeLoggerHolder.logger.log(view, properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Finds the hosting Activity by unwrapping Context layers, returning null when the chain
         * ends in something other than an Activity.
         */
        private fun getActivityFromView(view: View?): Activity? {
            if (view == null) return null
            var activity: Activity? = null
            try {
                var context = view.context
                if (context != null) {
                    if (context is Activity) {
                        activity = context
                    } else if (context is ContextWrapper) {
                        // Each step moves to baseContext, e.g. a ContextThemeWrapper around an
                        // Activity is unwrapped in one step; the loop stops at the first Activity
                        // or at a context that is not a wrapper.
                        while (context !is Activity && context is ContextWrapper) {
                            context = context.baseContext
                        }
                        if (context is Activity) {
                            activity = context
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return activity
        }

        /**
         * Run on a root such as the result of getRootViewFromActivity to hook a whole tree; views
         * added later are not covered until it runs again. Already wrapped listeners are
         * recognised by type and left alone, so repeated calls do not stack wrappers.
         */
        fun delegateViewsOnClickListener(view: View?) {
            if (view == null) return
            // An excluded view returns before the child loop, so its whole subtree stays unhooked.
            if (!canTrack(view)) return
            var childListener: ExpandableListView.OnChildClickListener?
            var groupListener: ExpandableListView.OnGroupClickListener?
            if (view is AdapterView<*>) {
                if (view is Spinner) {
                    val spinner: Spinner = view
                    val listener = spinner.getOnItemSelectedListener()
                    if (listener != null && listener !is SpinnerListenerWrapper) {
                        spinner.setOnItemSelectedListener(SpinnerListenerWrapper(listener))
                    }
                } else if (view is ExpandableListView) {
                    try {
                        // ExpandableListView has setters but no getters for its click listeners,
                        // so the private fields are read to find the current ones.
                        val clazz = Class.forName("android.widget.ExpandableListView")

                        val childListenerField = clazz.getDeclaredField("mOnChildClickListener")
                        if (!childListenerField.isAccessible) {
                            childListenerField.isAccessible = true
                        }
                        childListener =
                            childListenerField[view] as ExpandableListView.OnChildClickListener?
                        if (childListener != null && childListener !is WrapperOnChildClickListener) {
                            view.setOnChildClickListener(WrapperOnChildClickListener(childListener))
                        }

                        val groupListenerField =
                            clazz.getDeclaredField("mOnGroupClickListener")
                        if (!groupListenerField.isAccessible) {
                            groupListenerField.isAccessible = true
                        }
                        groupListener = groupListenerField[view] as ExpandableListView.OnGroupClickListener?
                        if (groupListener != null && groupListener !is WrapperOnGroupClickListener) {
                            view.setOnGroupClickListener(WrapperOnGroupClickListener(groupListener))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (view is ListView || view is GridView) {
                    val adapterView = view
                    val itemClickListener = adapterView.onItemClickListener
                    if (itemClickListener != null && itemClickListener !is WrapperAdapterViewOnItemClickListener) {
                        adapterView.onItemClickListener =
                            WrapperAdapterViewOnItemClickListener(itemClickListener)
                    }
                }
            } else {
                val originListener = getOnClickListener(view)
                // Specialised listeners are examined only when there is no plain click listener or
                // it is already wrapped. A CompoundButton with an unwrapped click listener
                // therefore gets its checked listener wrapped only on a later call.
                if (originListener == null || originListener is WrapperOnClickListener) {
                    if (view is CompoundButton) {
                        val originCheckedListener = getOnCheckedChangeListener(view)
                        if (originCheckedListener != null && originCheckedListener !is WrapperOnCheckedChangeListener) {
                            view.setOnCheckedChangeListener(
                                WrapperOnCheckedChangeListener(
                                    originCheckedListener
                                )
                            )
                        }
                    } else if (view is RadioGroup) {
                        val radioGroupCheckedListener = getRadioGroupOnCheckedChangeListener(view)
                        if (radioGroupCheckedListener != null && radioGroupCheckedListener !is WrapperRadioGroupOnCheckedChangeListener) {
                            view.setOnCheckedChangeListener(
                                WrapperRadioGroupOnCheckedChangeListener(
                                    radioGroupCheckedListener
                                )
                            )
                        }
                    } else if (view is RatingBar) {
                        val onRatingBarChangeListener: RatingBar.OnRatingBarChangeListener? = view.onRatingBarChangeListener
                        if (onRatingBarChangeListener != null && onRatingBarChangeListener !is WrapperOnRatingBarChangeListener) {
                            view.setOnRatingBarChangeListener(WrapperOnRatingBarChangeListener(onRatingBarChangeListener))
                        }
                    } else if (view is SeekBar) {
                        val onSeekBarChangeListener = getOnSeekBarChangeListener(view)
                        if (onSeekBarChangeListener != null && onSeekBarChangeListener !is SeekBarWrapper) {
                            view.setOnSeekBarChangeListener(SeekBarWrapper(onSeekBarChangeListener))
                        }
                    }
                } else {
                    view.setOnClickListener(WrapperOnClickListener(originListener))
                }
            }
            // The recursion also visits the row views of lists after their item listener has been
            // handled.
            if (view is ViewGroup) {
                val childCount = view.childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        delegateViewsOnClickListener(view.getChildAt(i))
                    }
                }
            }
        }

        private fun canTrack(view: View?): Boolean {
            // A missing tag means trackable, and so does a Boolean false.
            val tag: Any = view?.getTag(R.id.tree_click_event_lod_invalid) ?:return true
            return !(tag as Boolean)
        }

        private fun getOnClickListener(view: View): View.OnClickListener? {
            // 通过反射从 View 的 ListenerInfo 中读取已设置的 OnClickListener
            if (view.hasOnClickListeners()) {
                try {
                    // getListenerInfo is a non-public View method that creates the listener holder
                    // object on first use.
                    val getListenerInfoMethod = Class.forName("android.view.View").getDeclaredMethod("getListenerInfo")
                    if (!getListenerInfoMethod.isAccessible) {
                        getListenerInfoMethod.isAccessible = true
                    }
                    val mListenerInfoObj = getListenerInfoMethod.invoke(view)
                    val onClickListenerField = Class.forName("android.view.View\$ListenerInfo").getDeclaredField("mOnClickListener")
                    if (!onClickListenerField.isAccessible) {
                        onClickListenerField.isAccessible = true
                    }
                    return onClickListenerField[mListenerInfoObj] as View.OnClickListener
                } catch (e: Exception) {
                    // A failed lookup returns null, which the caller treats the same as having no
                    // listener.
                    e.printStackTrace()
                }
            }
            return null
        }

        private fun getOnCheckedChangeListener(view: View): CompoundButton.OnCheckedChangeListener? {
            try {
                val onCheckedChangeListenerField = Class.forName("android.widget.CompoundButton").getDeclaredField("mOnCheckedChangeListener")
                if (!onCheckedChangeListenerField.isAccessible) {
                    onCheckedChangeListenerField.isAccessible = true
                }
                // When the field holds null, the cast to a non-null type throws, and the catch
                // below turns that into a null result as well.
                return onCheckedChangeListenerField.get(view) as CompoundButton.OnCheckedChangeListener
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun getRadioGroupOnCheckedChangeListener(view: View): RadioGroup.OnCheckedChangeListener? {
            try {
                val onCheckedChangeListenerField =
                    Class.forName("android.widget.RadioGroup").getDeclaredField("mOnCheckedChangeListener")
                if (!onCheckedChangeListenerField.isAccessible) {
                    onCheckedChangeListenerField.isAccessible = true
                }
                // Same pattern as above: a null or unreadable field ends in a null return.
                return onCheckedChangeListenerField.get(view) as RadioGroup.OnCheckedChangeListener
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun getOnSeekBarChangeListener(view: View): SeekBar.OnSeekBarChangeListener? {
            try {
                val onSeekBarChangeListenerField =
                    Class.forName("android.widget.SeekBar").getDeclaredField("mOnSeekBarChangeListener")
                if (!onSeekBarChangeListenerField.isAccessible) {
                    onSeekBarChangeListenerField.isAccessible = true
                }
                // Same pattern: a SeekBar with no change listener ends in a null return through
                // the catch.
                return onSeekBarChangeListenerField.get(view) as SeekBar.OnSeekBarChangeListener
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
