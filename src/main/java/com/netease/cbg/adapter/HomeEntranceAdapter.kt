package com.netease.cbg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.netease.cbg.R
import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.ExposureUtil
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageHelper

/**
 * Entrance grid of the home header (HomeTopViewHolder): one cell per advertised entrance, its icon
 * and title; a tap opens the advert. Each cell carries the advert's exposure tag.
 */
class HomeEntranceAdapter(context: Context) : AbsListAdapter<Advertise>(context) {
    /** Lifecycle of the holder showing the grid. */
    private var lifecycleOwner: LifecycleOwner? = null

    fun setOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.grid_item_home_entrance, parent, false)
        val advertise = getItem(position)
        ImageHelper.getInstance().display(view.findViewById<ImageView>(R.id.iv_icon)!!, advertise.icon)
        view.findViewById<TextView>(R.id.tv_name)!!.text = advertise.title
        view.findViewById<View>(R.id.iv_red_point)!!.visibility = View.GONE
        view.findViewById<View>(R.id.tv_flag)!!.visibility = View.GONE
        ExposureManager.getInstance().setExposureTag(view, ExposureUtil.createAdExposureAction(advertise))
        view.setOnClickListener { v -> DefaultAdvertiseLauncher.getInstance().launch(v.context, advertise) }
        return view
    }
}
