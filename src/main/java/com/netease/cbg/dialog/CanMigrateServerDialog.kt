/*
 * Shows a dialog for one equip that lists the server names returned by
 * "cgi/api/get_migrate_server_list". The companion's show sends the request with the equip's
 * ordersn. MigrateServerCallback then builds the dialog: with the parsed names on success, or with
 * an empty list on error. onCreate inflates the binding, styles the window and fills the equip
 * header. It then posts updateServerList, which shows either a two-column grid of names or the
 * empty view.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogCanMigrateServerBinding
import com.netease.cbg.models.Equip
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.net.ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.util.DisplayFormatUtil
import com.netease.cbg.util.ViewHelper
import org.json.JSONObject
import com.netease.cbg.skin.ColorHelper
import com.netease.cbgbase.utils.DensityUtil

/**
 * The constructor is private, so instances come only from MigrateServerCallback, which is reached
 * through show.
 */
class CanMigrateServerDialog private constructor(
    context: Context,
    private val productFactory: ProductFactory,
    private val equip: Equip,
    private val serverNames: List<String>
) :
    BaseDialog(context, R.style.WhiteRoundDialogTheme) {
    /**
     * Set in onCreate, so updateServerList may only run after onCreate has inflated it.
     */
    private lateinit var binding: DialogCanMigrateServerBinding
    private fun updateServerList(serverNames: List<String>) {
        // An empty list hides the title and grid and shows emptyView. Otherwise names fill a
        // two-column grid row by row, so three names take two rows with one cell left blank.
        val hasServerName = serverNames.isNotEmpty()
        if (hasServerName) {
            binding.emptyView.visibility = View.GONE
            binding.tvResultTitle.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
            binding.recyclerView.adapter = GridAdapter(serverNames)
        } else {
            binding.tvResultTitle.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCanMigrateServerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Replaces the window background with a rounded rectangle of 18dp corners in
        // contentAreaColor; window may be null, in which case this is skipped.
        window?.apply {
            val d = GradientDrawable()
            d.setColor(ColorHelper.getColor(R.color.contentAreaColor))
            d.cornerRadius = DensityUtil.dp2px(18).toFloat()
            setBackgroundDrawable(d)
        }

        ViewHelper.loadEquipImage(binding.ivIcon, equip.icon, equip.product)
        ViewHelper.loadIconBackground(binding.ivIcon, equip.otherInfo)
        binding.tvTitle.text = equip.format_equip_name
        binding.equipSubDesc.text = equip.displaySubTitle
        binding.tvServerInfo.text = DisplayFormatUtil.pickText(productFactory, equip.area_name, equip.server_name)


        binding.btnConfirm.setOnClickListener {
            dismiss()
        }

        // Posting defers the list setup to a later message on the main thread, after onCreate has
        // returned.
        binding.recyclerView.post {
            updateServerList(serverNames)
        }
    }

    /**
     * Builds each cell in code as a bare TextView, with no item layout, bound to one server name
     * by position.
     */
    private class GridAdapter(private val lisData: List<String>) : RecyclerView.Adapter<GridAdapter.ViewHolder>() {
        inner class ViewHolder(private val texView: TextView) : RecyclerView.ViewHolder(texView) {
            fun bindText(text: String) {
                texView.text = text
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = TextView(parent.context)
            textView.setTextColor(ColorHelper.getColor(R.color.textColor2))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            // Only top padding is set, which puts 8dp of space above every name, including the
            // first row.
            textView.setPadding(0, DensityUtil.dp2px(8), 0, 0)
            return ViewHolder(textView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindText(lisData[position])
        }

        override fun getItemCount(): Int = lisData.size

    }

    companion object {
        class MigrateServerCallback(private val context: Context, private val productFactory: ProductFactory, private val equip: Equip): ApiRequest2(context, true) {
            override fun onError(errorInfo: ApiErrorInfo) {
                // Any request error still opens the dialog, with an empty list, so the user sees
                // the empty view.
                CanMigrateServerDialog(context, productFactory, equip, arrayListOf()).show()
            }

            override fun onSuccess(result: JSONObject) {
                // The "migrate_server_list" field is read as a string and parsed as a JSON array
                // of strings.
                val servers = JsonUtils.parseList(result.optString("migrate_server_list"), Array<String>::class.java)
                CanMigrateServerDialog(context, productFactory, equip, servers!!).show()
            }
        }


        fun show(context: Context, productFactory: ProductFactory, equip: Equip) {
            val params: MutableMap<String, String> = HashMap()
            // The equip's game_ordersn is the only request parameter.
            params["ordersn"] = equip.game_ordersn
            productFactory.getApi().request("cgi/api/get_migrate_server_list", params, MigrateServerCallback(context, productFactory, equip))
        }
    }
}
