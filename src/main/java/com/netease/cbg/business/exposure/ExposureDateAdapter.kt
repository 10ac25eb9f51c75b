package com.netease.cbg.business.exposure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.netease.cbg.R

/**
 * The weeks of the exposure card chart in its date spinner. A tap on the shown week goes to
 * [onSelectedClick] (the page opens the spinner from there).
 */
class ExposureDateAdapter(
    private val context: Context,
    private val onSelectedClick: () -> Unit
) : BaseAdapter() {

    var datas: List<ExposureRange> = ArrayList()
        private set

    fun setDatas(list: List<ExposureRange>) {
        datas = ArrayList(list)
    }

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): ExposureRange = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = textView(convertView, parent)
        view.text = datas[position].displayText
        view.setOnClickListener { onSelectedClick() }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = textView(convertView, parent)
        view.text = datas[position].displayText
        return view
    }

    private fun textView(convertView: View?, parent: ViewGroup?): TextView =
        convertView as? TextView
            ?: LayoutInflater.from(context).inflate(R.layout.view_pure_text, parent, false) as TextView
}
