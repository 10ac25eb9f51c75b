/*
 * Provides a goods-type filter tab for a collection list. At construction it reads name/value
 * pairs from the product config's collectGoodsTypes into a list of MultiItemType entries. A tap
 * opens a CollectTypePopup anchored to the tab, and picking a different entry stores its index and
 * type, shows its name as the title, records a tracking event and calls onAllTypeChange. getValue
 * then reports the stored type under "goods_type". Each method first asks ThunderUtil, with the
 * shared static thunder, whether to hand the call over instead of running its own body.
 */
package com.netease.cbg.module.collect

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.module.collect.CollectFourthTab as CollectTab
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.widget.popup.BasePopupWindow
import com.netease.xyqcbg.model.MultiItemType
import com.netease.cbg.module.collect.CollectTypePopup
import com.netease.cbg.module.collect.JsonParams
import com.netease.cbg.module.collect.ParamsBuilder
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

/**
 * tabView must contain tv_all_type and iv_all_type_arrow, and productFactory is read only during
 * init. onAllTypeChange runs only when the user picks an index different from the current one,
 * never at construction.
 */
class XyqCollectFourthTabImpl(productFactory: ProductFactory, tabView: View, private val onAllTypeChange: () -> Unit) : AbsViewHolder(
    tabView
), CollectTab {

    companion object {
        /**
         * Shared by every instance of this class; while it is null each method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * Static helper behind the tab's click listener; unless ThunderUtil takes the call, it
         * opens the type popup for the given instance.
         */
        private fun onViewClick(impl: XyqCollectFourthTabImpl, v: View?) {
            val thunder: Thunder? = thunder
            if (thunder != null) {
                val argTypes = arrayOf(
                    XyqCollectFourthTabImpl::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf(impl, v),
                        argTypes,
                        null,
                        thunder,
                        true,
                        6944
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(impl, v),
                        argTypes,
                        null,
                        XyqCollectFourthTabImpl.thunder,
                        true,
                        6944
                    )
                    // Returning here skips the popup entirely, since the handed-over call replaces
                    // the body.
                    return
                }
            }
            ThunderUtil.canTrace(6944)
            impl.showTypePopup()
        }

        /**
         * Receives the popup's selection. Example: starting from selectedIndex -1, picking
         * position 0 whose value is 3 sets selectedIndex 0 and selectedType 3 and shows its name.
         * Picking position 0 again returns at the index check, with no tracking and no callback.
         */
        private fun onTypeSelected(impl: XyqCollectFourthTabImpl, pos: Int, item: MultiItemType) {
            if (thunder != null) {
                val argTypes = arrayOf(
                    XyqCollectFourthTabImpl::class.java,
                    Integer.TYPE,
                    MultiItemType::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf(impl, Integer.valueOf(pos), item),
                        argTypes,
                        null,
                        thunder,
                        true,
                        6945
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(impl, Integer.valueOf(pos), item),
                        argTypes,
                        null,
                        thunder,
                        true,
                        6945
                    )
                    return
                }
            }
            ThunderUtil.canTrace(6945)
            if (impl.selectedIndex == pos) {
                return
            }
            impl.selectedIndex = pos
            impl.selectedType = item.type
            impl.titleText.text = item.name
            // Labels a copy of COLLECT_GOODS_TYPE with the chosen entry's name before tracking it.
            TrackerManager.getInstance().trackEvent(TrackEvent.COLLECT_GOODS_TYPE.copy().label(item.name))
            impl.onAllTypeChange.invoke()
        }
    }

    /**
     * Cast to Activity in showTypePopup, so a tabView inflated with a non-Activity context fails
     * there with ClassCastException.
     */
    private val context: Context = tabView.context
    /**
     * A layout without this id makes the !! throw during construction.
     */
    private val titleText: TextView = tabView.findViewById<TextView>(R.id.tv_all_type)!!
    private val arrowIcon: ImageView = tabView.findViewById<ImageView>(R.id.iv_all_type_arrow)!!
    /**
     * Kept in config order, so popup positions index straight into this list.
     */
    private val typeItems = ArrayList<MultiItemType>()
    /**
     * -1 until the user picks an entry, and getValue reports -1 in that state.
     */
    private var selectedType: Int = -1
    /**
     * Passed to each newly created popup so it can mark the current choice.
     */
    private var selectedIndex = -1

    init {
        val goodsTypeInfo = productFactory.getConfig().collectGoodsTypes.getList()
        for (jsonObject in goodsTypeInfo) {
            // optString yields an empty string for a missing name, so such entries are skipped
            // below. optInt yields 0 for a missing value.
            val name = jsonObject.optString("name")
            val type = jsonObject.optInt("value")
            if (name.isNotEmpty()) {
                val multiItemType = MultiItemType()
                multiItemType.name = name
                multiItemType.type = type
                typeItems.add(multiItemType)
            }
        }
        // The title stays empty until the first selection.
        titleText.text = ""
        if (typeItems.isNotEmpty()) {
            // With no usable entries no listener is attached, so tapping the tab does nothing.
            tabView.setOnClickListener { v: View? -> onViewClick(this, v) }
        }
    }

    private fun showTypePopup() {
        val thunder: Thunder? = thunder
        if (thunder != null && ThunderUtil.canDrop(
                emptyArray(),
                null,
                this,
                thunder,
                false,
                6943
            )
        ) {
            ThunderUtil.dropVoid(emptyArray(), null, this, XyqCollectFourthTabImpl.thunder, false, 6943)
            return
        }
        ThunderUtil.canTrace(6943)
        // A new popup is built on each open over the same typeItems list.
        val typePopup = CollectTypePopup(context as Activity, typeItems)
        typePopup.setSelectedIndex(selectedIndex)
        // The listener's item parameter is nullable, and the !! throws if the popup ever passes
        // null.
        typePopup.setOnTypeSelectedListener { pos: Int, item: MultiItemType? ->
            onTypeSelected(
                this,
                pos,
                item!!
            )
        }
        // Undoes the open-state styling applied just before showPopupWindow, so the title and
        // arrow return to normal however the popup closes.
        typePopup.setOnDismissListener(object : BasePopupWindow.OnPopupDismissListener() {
            var thunder: Thunder? = null

            override fun onDismiss() {
                val thunder: Thunder? = thunder
                if (thunder != null && ThunderUtil.canDrop(
                        emptyArray(),
                        null,
                        this,
                        thunder,
                        false,
                        6947
                    )
                ) {
                    ThunderUtil.dropVoid(emptyArray(), null, this, this.thunder, false, 6947)
                    return
                }
                ThunderUtil.canTrace(6947)
                arrowIcon.setImageResource(R.drawable.icon_arrow_down_gray)
                titleText.setSelected(false)
                titleText.setTypeface(Typeface.DEFAULT)
            }
        })
        // Styling is switched to the open state before showing; the dismiss listener above reverts
        // it.
        titleText.setSelected(true)
        titleText.setTypeface(Typeface.DEFAULT_BOLD)
        arrowIcon.setImageResource(R.drawable.icon_arrow_up_red)
        typePopup.showPopupWindow(mView)
    }

    /**
     * Builds the request parameters through JsonParams, with a builder function that puts
     * goods_type = selectedType. The value is read when the builder runs, so it reflects the
     * latest selection.
     */
    override fun getValue(): JSONObject {
        val thunder: Thunder? = thunder
        return if (
            thunder != null && ThunderUtil.canDrop(
                emptyArray(),
                null,
                this,
                thunder,
                false,
                6942
            )
        ) {
            // The handed-over result is cast to JSONObject, so any other type throws
            // ClassCastException.
            ThunderUtil.drop(
                emptyArray(),
                null,
                this,
                XyqCollectFourthTabImpl.thunder,
                false,
                6942
            ) as JSONObject
        } else {
            ThunderUtil.canTrace(6942)
            JsonParams.build(object : (ParamsBuilder) -> ParamsBuilder {
                var thunder: Thunder? = null

                override fun invoke(paramsBuilder: ParamsBuilder): ParamsBuilder {
                    val thunder: Thunder? = thunder
                    if (thunder != null) {
                        val argTypes = arrayOf<Class<*>>(
                            ParamsBuilder::class.java
                        )
                        if (ThunderUtil.canDrop(
                                arrayOf(
                                    paramsBuilder
                                ),
                                argTypes,
                                this,
                                thunder,
                                false,
                                6946
                            )
                        ) {
                            return ThunderUtil.drop(
                                arrayOf(
                                    paramsBuilder
                                ),
                                argTypes,
                                this,
                                this.thunder,
                                false,
                                6946
                            ) as ParamsBuilder
                        }
                    }
                    ThunderUtil.canTrace(6946)
                    return paramsBuilder.put("goods_type", selectedType)
                }
            })
        }
    }
}
