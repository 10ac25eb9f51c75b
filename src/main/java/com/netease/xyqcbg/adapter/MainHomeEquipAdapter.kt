package com.netease.xyqcbg.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.viewholder.BaseEquipViewHolder
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbg.viewholder.viewbinder.XyqMainHomeRecommendViewHelper
import com.netease.xyqcbg.statis.action.ScanAction

/**
 * The equips of a recommend tab of the XYQ home (XyqMainHomeRecommendViewHelper): one equip row
 * (EquipViewHolder of the product) each, tracked under the page's scan action and the tab's kind;
 * a tap goes to the page's item click listener.
 */
class MainHomeEquipAdapter : RecyclerView.Adapter<MainHomeEquipAdapter.RowHolder>() {

    /** How the rows look: homeStyle shows them as home rows (with their tags). */
    class Config {
        @JvmField
        var homeStyle = false
    }

    /** A tap on a row: the list, the row's view, its position and id. */
    fun interface OnItemClickListener {
        fun onItemClick(listView: RecyclerView, itemView: View, position: Int, id: Long)
    }

    class RowHolder(val equipHolder: BaseEquipViewHolder) : RecyclerView.ViewHolder(equipHolder.mView)

    private val config = Config()
    private val datas: MutableList<Equip> = ArrayList()
    private var productFactory: ProductFactory? = null
    private var tabInfo: XyqMainHomeRecommendViewHelper.TabInfo? = null
    private var scanAction: ScanAction? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var recyclerView: RecyclerView? = null

    fun getConfig(): Config = config

    fun setProductFactory(productFactory: ProductFactory?) {
        this.productFactory = productFactory
    }

    fun setTabInfo(tabInfo: XyqMainHomeRecommendViewHelper.TabInfo?) {
        this.tabInfo = tabInfo
    }

    fun setScanAction(scanAction: ScanAction?) {
        this.scanAction = scanAction
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun getDatas(): MutableList<Equip> = datas

    fun setDatas(equips: List<Equip>?) {
        datas.clear()
        if (equips != null) {
            datas.addAll(equips)
        }
    }

    fun addAll(equips: List<Equip>?) {
        if (equips != null) {
            datas.addAll(equips)
        }
    }

    fun getItem(position: Int): Equip = datas[position]

    /** The list scrolled: the rows now on screen are counted as seen. */
    fun onListScroll() {
        ExposureUtil.delayCheckExposure(recyclerView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val product = productFactory?.getGameName()
        val holder = if (product != null) EquipViewHolder.createByProduct(parent, product) else EquipViewHolder.create(parent)
        return RowHolder(holder)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val equipHolder = holder.equipHolder
        if (equipHolder is EquipViewHolder) {
            val action = scanAction?.copy()
            val kindId = tabInfo?.getKindId()
            if (action != null && kindId != null) {
                action.putParam("tab_kindid", kindId)
            }
            equipHolder.setScanAction(action)
        }
        equipHolder.bindPosition(position)
        equipHolder.bind(datas[position], config.homeStyle)
        holder.itemView.setOnClickListener { view ->
            val list = recyclerView
            val adapterPosition = holder.adapterPosition
            if (list != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(list, view, adapterPosition, getItemId(adapterPosition))
            }
        }
    }
}
