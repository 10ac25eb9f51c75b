/*
 * Shows an item's detail page without a quoted price. In onViewCreated, readArguments takes the
 * item id and server id from the fragment arguments, then loadEquip asks EquipApi for the detail.
 * A successful response's "equip" object is parsed into an Equip and handed to showEquip.
 * showEquip reveals the scroll view and binds both the info section and the description view.
 */
package com.netease.cbg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.netease.cbg.databinding.FragmentNoPriceEquipDetailBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.models.Equip

import com.netease.cbg.helper.EquipDescView
import com.netease.cbg.helper.EquipInfoHelper

import org.json.JSONObject

import com.netease.cbg.http.cbgapi.EquipApi as ProductRequester
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.net.ApiRequest2

/**
 * 用于展示不带报价的物品详情页
 */
class NoPriceEquipFragment : CbgBaseFragment() {
    private lateinit var binding: FragmentNoPriceEquipDetailBinding

    /**
     * This is assigned only when arguments exist, and it must be set before loadEquip reads it.
     */
    private lateinit var eid: String
    private var serverId = 0

    /**
     * Creation waits until first use in showEquip, when the fragment is attached and
     * requireContext can succeed.
     */
    private val descView: EquipDescView by lazy {
        EquipDescView(requireContext(), nonNullProductFactory)
    }

    private fun readArguments() {
        arguments?.let {
            // If the key is absent, the id becomes an empty string rather than null.
            eid = it.getString("key_eid", "")
            serverId = it.getInt("key_server_id")
        }
    }

    private fun loadEquip() {
        ProductRequester.queryEquipDetail(nonNullProductFactory, serverId, eid, null, object :
            ApiRequest2(requireContext(), true) {
            override fun onSuccess(result: JSONObject) {
                // A missing "equip" key, a parse error or an exception while binding in showEquip
                // all end in the format-error toast instead of a crash.
                result.runCatching {
                    val equipInfo = getJSONObject("equip")
                    val equip = Equip.parse(equipInfo)
                    showEquip(equip, equipInfo)
                }.onFailure {
                    ToastUtils.showToast(context, "物品数据格式错误")
                }
            }
        })
    }

    private fun showEquip(equip: Equip, result: JSONObject) {
        // The scroll view is only revealed once a response has been received and parsed.
        binding.scrollView.isVisible = true
        EquipInfoHelper(requireContext(), binding.layoutEquipDetail.root).bindData(equip)
        descView.bindEquip(equip, result, binding.equipDescContainer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoPriceEquipDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setTitle("商品详情")
        setDisplayHomeAsUpEnabled(true)

        // Arguments must be read first because loadEquip sends serverId and eid in the request.
        readArguments()
        loadEquip()
    }
}
