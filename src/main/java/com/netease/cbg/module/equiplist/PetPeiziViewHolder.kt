/*
 * Builds a horizontal strip of selectable pet combination icons from the "pet_peizi_types"
 * condition of an AdvancedFilterView, and keeps the strip in step with a selection list.
 * updateSelection reads the condition's "options" array into XyqPeiziModel items once. It then
 * attaches icon URLs from the product config, flags the items whose value is in the given list,
 * and creates the adapter on first use. A click in PeiziAdapter toggles one item, writes every
 * selected value as one comma-joined string into the condition's args, and hands the condition to
 * the listener from setConditionListener. The holder and the adapter share one model list, so a
 * flag changed on either side shows in both.
 */
package com.netease.cbg.module.equiplist

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.condition.BaseCondition
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.widget.AdvancedFilterView
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.skin.ColorHelper as ColorResolver
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader

/**
 * Callback that receives the filter condition after a click has rewritten its args.
 */
typealias ConditionListener = (BaseCondition) -> Unit

class PetPeiziViewHolder(
    private val recyclerView: RecyclerView,
    private val filterView: AdvancedFilterView,
    private val productFactory: ProductFactory,
) {
    /**
     * When this field is non-null, each method here and each adapter override first calls
     * ThunderUtil.canDrop. If that returns true, the call goes to ThunderUtil.drop or dropVoid and
     * the normal body is skipped.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    init {
        // A horizontal, non-reversed layout puts all items in one row that scrolls sideways.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Stays null until the first updateSelection call that finds options, so any notifyItemChanged
     * call made before then does nothing.
     */
    private var adapter: PeiziAdapter? = null
    /**
     * Filled once while empty, then handed to the adapter as its items, so both hold the same list
     * object.
     */
    private var peiziModels = ArrayList<XyqPeiziModel>()
    private var conditionListener: ConditionListener? = null
    /**
     * The condition whose key is "pet_peizi_types"; if several conditions match, the last one
     * found is kept. While this is null, clicks change no args and reach no listener.
     */
    private var selectedCondition: BaseCondition? = null


    /**
     * Only hides the strip and leaves the models, adapter and listener as they are; a later
     * updateSelection that finds options shows the strip again.
     */
    fun hide() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7178)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7178)
            return
        }
        ThunderUtil.canTrace(7178)
        recyclerView.isVisible = false
    }

    fun setConditionListener(invokeWhenChanged: ConditionListener) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(invokeWhenChanged), arrayOf<Class<*>>(Function1::class.java), this, thunder, false, 7179)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(invokeWhenChanged), arrayOf<Class<*>>(Function1::class.java), this, thunder, false, 7179)
            return
        }
        ThunderUtil.canTrace(7179)
        conditionListener = invokeWhenChanged
    }

    /**
     * Flags each model whose value appears in the list; a null or empty list clears every flag.
     */
    fun updateSelection(list: List<String>?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunder, false, 7177)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunder, false, 7177)
            return
        }
        ThunderUtil.canTrace(7177)
        // Options are parsed only while the model list is empty, so later calls reuse the same
        // model objects and keep their flags until reassigned below.
        if (peiziModels.isEmpty()) {
            for (condition in filterView.filterConditions) {
                if ("pet_peizi_types" == condition.key) {
                    selectedCondition = condition
                    val optionArr = condition.jsonConfig.optJSONArray("options")
                    val length = optionArr.length()
                    for (i in 0 until length) {
                        peiziModels.add(XyqPeiziModel().also {
                            it.peiziName = optionArr.optJSONObject(i).optString("label")
                            it.peiziValue = optionArr.optJSONObject(i).optString("value")
                        })
                    }
                }
            }
        }
        // If no condition matches or its options array is empty, the strip is removed from layout
        // and no adapter is created.
        if (peiziModels.isEmpty()) {
            recyclerView.isGone = true
            return
        }
        recyclerView.isVisible = true

        for (peiziModel in peiziModels) {
            // An item with no configured icon URL keeps its previous icon, which starts as an
            // empty string.
            val url = productFactory.config().getPeiziIconUrl(peiziModel.peiziName) ?: continue
            peiziModel.peiziIcon = url
        }

        peiziModels.forEachIndexed { index, peiziModel ->
            val oldValue = peiziModel.isSelected
            // Only items whose flag actually flips are redrawn. On the first call the adapter is
            // still null, so the full refresh below covers them.
            peiziModel.isSelected = list?.contains(peiziModel.peiziValue) == true
            if (peiziModel.isSelected != oldValue) {
                adapter?.notifyItemChanged(index)
            }
        }
        //懒加载
        if (adapter == null) {
            // The adapter is created after the flags are set, so the first bind already shows the
            // given selection.
            adapter = PeiziAdapter()
            recyclerView.adapter = adapter
            adapter!!.items = peiziModels
            adapter!!.notifyDataSetChanged()
        }
    }


    inner class PeiziAdapter : RecyclerView.Adapter<PeiziAdapter.PeiziHolder>() {
        var items = ArrayList<XyqPeiziModel>()
        /**
         * Recomputed in onCreateViewHolder and applied at bind. For example, a 1080 px wide screen
         * gives 1080 / 4.5 = 240 px, so four and a half items fit across.
         */
        private var itemWidth: Int = 0// 宽度为屏幕宽度的1/4.5

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeiziHolder {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(parent, viewType), arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), this, thunder, false, 7181)
            )
                return ThunderUtil.drop(arrayOf<Any?>(parent, viewType), arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), this, thunder, false, 7181) as PeiziHolder
            ThunderUtil.canTrace(7181)
            itemWidth = (ScreenUtil.getScreenWidth(parent.context) * 1.0 / 4.5).toInt()

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.grid_item_home_entrance,
                    parent,
                    false)
            return PeiziHolder(view)
        }

        override fun onBindViewHolder(holder: PeiziHolder, i: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(holder, i), arrayOf<Class<*>>(PeiziHolder::class.java, Int::class.java), this, thunder, false, 7182)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, i), arrayOf<Class<*>>(PeiziHolder::class.java, Int::class.java), this, thunder, false, 7182)
                return
            }
            ThunderUtil.canTrace(7182)
            // The width set here replaces whatever width the inflated item layout declares.
            holder.itemView.updateLayoutParams { width = this@PeiziAdapter.itemWidth }
            val model = items[i]

            // A selected item gets primary-colour text and a transparent rounded rectangle with a
            // 2 dp primary-colour stroke over its icon. An unselected item clears that overlay, so
            // a recycled view loses a border left from an earlier bind.
            if (model.isSelected) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.cornerRadius = DensityUtil.dp2px(4).toFloat()
                gradientDrawable.setColor(Color.TRANSPARENT)
                gradientDrawable.setStroke(DensityUtil.dp2px(2),
                    ColorResolver.getColor(R.color.colorPrimaryNew1))
                holder.nameView.setTextColor(ColorResolver.getColor(R.color.colorPrimaryNew1))
                holder.iconView.foreground = gradientDrawable
            } else {
                holder.iconView.foreground = null
                holder.nameView.setTextColor(ColorResolver.getColor(R.color.textColor))
            }

            ImageLoader.getInstance().load(ImageLoader.ImageRequest(holder.iconView, model.peiziIcon)
                .radius(DensityUtil.dp2px(5)))
            holder.nameView.text = model.peiziName
            holder.itemView.setOnClickListener {
                val argTypes = arrayOf<Class<*>>(
                    XyqPeiziModel::class.java,
                    PeiziAdapter::class.java,
                    PetPeiziViewHolder::class.java,
                    Int::class.java,
                    View::class.java
                )
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any?>(model, this@PeiziAdapter, this@PetPeiziViewHolder, i, it), argTypes, null, thunder, true, 7184)
                ) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(model, this@PeiziAdapter, this@PetPeiziViewHolder, i, it), argTypes, null, thunder, true, 7184)
                    return@setOnClickListener
                }
                ThunderUtil.canTrace(7184)
                TrackerManager.getInstance().trackClick(it, TrackEvent.PET_PEIZI_CLICK)
                // The toggle comes first, so the string built below already includes or leaves out
                // this item.
                model.isSelected = !model.isSelected
                val json = JSONObject()
                val sb = StringBuilder()
                // If "a" and "c" are selected, the builder holds "a,c," and the trailing comma is
                // cut to give "a,c". With nothing selected, the string stays empty and the
                // condition gets an empty value.
                items.filter { it.isSelected }
                    .forEach { sb.append(it.peiziValue).append(",") }
                if (sb.isNotEmpty())
                    sb.deleteCharAt(sb.length - 1)

                selectedCondition?.also {
                    json.put(it.key, sb.toString())
                    it.setArgs(json)
                }
                // When there is no condition, the handler returns here, before both the listener
                // call and notifyItemChanged.
                conditionListener?.invoke(selectedCondition ?: return@setOnClickListener)
                // Only the clicked item is redrawn, because no other item's flag changed.
                notifyItemChanged(i)
            }
        }

        override fun getItemCount(): Int {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7183))
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 7183) as Int
            ThunderUtil.canTrace(7183)
            return items.size
        }

        inner class PeiziHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView) {

            val iconView: ImageView = itemView.findViewById(R.id.iv_icon)!!
            val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
        }
    }
}
