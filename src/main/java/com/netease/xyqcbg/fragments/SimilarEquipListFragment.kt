/*
 * Shows a list of equipment passed in through fragment arguments, rendering each row with a shared
 * equipment view holder plus an optional sale-days label. newInstance stores the list in a Bundle
 * under KEY_LIST, and onSafeViewCreated binds the layout, attaches the adapter and reads the list
 * back. updateList then either reveals the empty view or hands the items to the adapter. Tapping a
 * row opens an equipment detail page, choosing the route by whether the item has an fid.
 */
package com.netease.xyqcbg.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.databinding.FragmentSimilarEquipListBinding
import com.netease.cbg.models.Equip
import com.netease.cbgbase.util.CollectionUtils
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder
import org.json.JSONException
import router.EquipRouter

class SimilarEquipListFragment : SafePageFragment() {
    private lateinit var binding: FragmentSimilarEquipListBinding
    private val adapter = EquipAdapter()
    /**
     * An empty list only makes the empty view visible and leaves the adapter untouched, which at
     * creation time still holds no items.
     */
    private fun updateList(list: ArrayList<Equip>) {
        if (CollectionUtils.isEmpty(list)) {
            binding.emptyView.root.visibility = View.VISIBLE
        } else {
            adapter.setEquips(list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_similar_equip_list
    }

    @Throws(JSONException::class)
    override fun onSafeViewCreated(view: View, bundle: Bundle?) {
        super.onSafeViewCreated(view, bundle)
        // The binding must be assigned before updateList runs, because updateList reads
        // binding.emptyView.
        binding = FragmentSimilarEquipListBinding.bind(view)
        binding.flowRecyclerView.adapter = adapter
        arguments?.let {
            // A missing list under KEY_LIST becomes an empty list, so the empty view is shown
            // instead of failing; with no arguments Bundle at all, updateList is never called.
            val list = it.getParcelableArrayList<Equip>(KEY_LIST) ?: ArrayList()
            updateList(list)
        }
    }

    class EquipAdapter : RecyclerView.Adapter<EquipAdapter.ViewHolder>() {
        /**
         * The adapter keeps its own list, and setEquips copies items into it, so later changes to
         * the caller's list are not seen without another setEquips call.
         */
        private val equips = ArrayList<Equip>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_equip_new_sales, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val equip = equips[position]
            holder.equipHolder.setEquip(equips[position])
            // Only a positive sale_days shows the label; for example, 3 displays "3", while 0 or a
            // negative value hides it.
            if (equip.sale_days > 0) {
                holder.saleTimeView.text = equip.sale_days.toString() + ""
                holder.saleTimeView.visibility = View.VISIBLE
            } else {
                // GONE is set explicitly because recycled holders may still show the label from an
                // earlier row.
                holder.saleTimeView.visibility = View.GONE
            }
            // The click listener is reassigned on every bind, so a recycled row opens the equip
            // currently bound to it rather than an older one.
            holder.equipHolder.mView.setOnClickListener { onItemClick(equip, holder, it) }
        }

        fun setEquips(list: List<Equip>) {
            equips.clear()
            equips.addAll(list)
            // The whole data set is replaced, so a full refresh is signalled rather than per-item
            // changes.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return equips.size
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val equipHolder: NewEquipHolder
            val saleTimeView: TextView

            init {
                // Both ids must exist in list_item_equip_new_sales; if either is missing, the !!
                // throws when the holder is created.
                equipHolder = NewEquipHolder.createEquipViewHolder(view.findViewById<View>(R.id.equip_container)!!)
                saleTimeView = view.findViewById(R.id.tv_sale_time)!!
            }
        }

        companion object {
            private fun onItemClick(equip: Equip, holder: ViewHolder, view: View?) {
                // Without an fid, the detail page opens from the in-memory Equip; with one, it is
                // looked up by fid, server id and storage type. Both routes tag the visit with
                // SIMILAR_EQUIP_LIST.
                if (TextUtils.isEmpty(equip.fid)) {
                    EquipRouter.showEquipDetail(holder.equipHolder.mView.context, equip, ScanAction.SIMILAR_EQUIP_LIST)
                } else {
                    EquipRouter.showEquipDetailByFid(
                            holder.equipHolder.mView.context,
                            equip.fid,
                            equip.serverid,
                            equip.storage_type,
                            ScanAction.SIMILAR_EQUIP_LIST,
                            null
                    )
                }
            }
        }
    }

    companion object {
        private const val KEY_LIST = "list"

        /**
         * The list travels in the arguments Bundle, which is where onSafeViewCreated reads it
         * back.
         */
        fun newInstance(equips: ArrayList<Equip>): SimilarEquipListFragment {
            val args = Bundle()
            val fragment = SimilarEquipListFragment()
            args.putParcelableArrayList(KEY_LIST, equips)
            fragment.arguments = args
            return fragment
        }
    }
}
