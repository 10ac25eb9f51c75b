/*
 * Shows a "more topics" button that opens AutoTopicAggregationActivity, and records the click
 * first. The button appears only when auto topics are enabled for this holder's product
 * identifier. That check runs on construction and again after every skin or login event registered
 * in registerEvent. The click listener is attached only on the visible path of updateViewHolder.
 * Each method first checks the companion's Thunder hook and returns early when ThunderUtil handles
 * the call.
 */
package com.netease.cbg.viewholder.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.activities.AutoTopicAggregationActivity
import com.netease.cbg.tracker.action.TrackEvent as ClickTracker

class MoreTopicViewHolder(view: View, private val productFactory: ProductFactory) : AbsViewHolder(view) {
    /**
     * The !! throws if the inflated view lacks tv_show_more_topic. This property is declared above
     * the init block, so it is assigned before updateViewHolder uses it.
     */
    private val moreTopicView: TextView = view.findViewById<TextView>(R.id.tv_show_more_topic)!!

    init {
        // Visibility and the click listener are settled during construction, before create applies
        // the background.
        updateViewHolder()
    }

    override fun registerEvent() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3675)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 3675)
                return
            }
        }
        ThunderUtil.canTrace(3675)
        register("key_change_skin_event") { s: String? -> onSkinChanged(this, s) }
        register("login_state_changed") { s: String? -> onLoginStateChanged(this, s) }
    }

    companion object {
        @JvmField
        var thunder: Thunder?=null
        @JvmField
        var createThunder: Thunder?=null

        fun create(parent: ViewGroup, productFactory: ProductFactory): MoreTopicViewHolder {
            createThunder?.let {
                val paramsCls= arrayOf<Class<*>>(ViewGroup::class.java,ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(parent,productFactory), paramsCls, this, it, false, 3679)) {
                    return ThunderUtil.drop(arrayOf<Any>(parent,productFactory), paramsCls, this, createThunder, false, 3679) as MoreTopicViewHolder
                }
            }
            ThunderUtil.canTrace(3679)
            return LayoutInflater.from(parent.context).inflate(R.layout.layout_more_topic_view, parent, false).let {
                MoreTopicViewHolder(it, productFactory).apply {
                    // The background is set once here. updateViewHolder never touches it, so skin
                    // events do not re-apply it.
                    this.moreTopicView.setBackgroundResource(R.drawable.selector_btn_gray_corner_50dp_xy2)
                }
            }
        }

        private fun onLoginStateChanged(holder: MoreTopicViewHolder, s: String?) {
            thunder?.let {
                val paramesCls= arrayOf<Class<*>>(MoreTopicViewHolder::class.java,String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,s), paramesCls,null, it, true, 3678)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,s), paramesCls,null, thunder,true, 3678)
                    return
                }
            }
            ThunderUtil.canTrace(3678)
            // A login change re-runs the enable check, which may hide or show the button.
            holder.updateViewHolder()
        }

        private fun onSkinChanged(holder: MoreTopicViewHolder, s: String?) {
            thunder?.let {
                val paramesCls= arrayOf<Class<*>>(MoreTopicViewHolder::class.java,String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,s), paramesCls,null, it, true, 3677)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,s), paramesCls,null, thunder,true, 3677)
                    return
                }
            }
            ThunderUtil.canTrace(3677)
            holder.updateViewHolder()
        }

        private fun onMoreClick(holder: MoreTopicViewHolder, v: View) {
            thunder?.let {
                val paramesCls= arrayOf<Class<*>>(MoreTopicViewHolder::class.java,View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,v), paramesCls,null, it, true, 3676)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,v), paramesCls,null, thunder,true, 3676)
                    return
                }
            }
            ThunderUtil.canTrace(3676)

            // The click is tracked before the aggregation screen starts, so it is recorded even if
            // starting the activity fails.
            ClickTracker.trackClick(v)
            AutoTopicAggregationActivity.start(
                holder.mContext,
                "main"
            )
        }
    }

    override fun updateViewHolder() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3674)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 3674)
                return
            }
        }
        ThunderUtil.canTrace(3674)
        // The check is made per product, using the identifier of the factory passed at
        // construction.
        if (!AppConfig2.getInstance().isAutoTopicEnabledForProduct(productFactory.getIdentifier())) {
            setVisibility(View.GONE, mView)
        } else {
            setVisibility(View.VISIBLE, mView)
            // Each visible update replaces the previous listener. When the button is hidden, the
            // old listener stays but the view is GONE and cannot be clicked.
            moreTopicView.setOnClickListener{ onMoreClick(this, it) }
        }
    }

}
