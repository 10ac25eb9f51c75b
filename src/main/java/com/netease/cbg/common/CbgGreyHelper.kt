/*
 * Decides whether a grey feature is on for this device. It finds the feature's settings through
 * the product factory config, returns true for a device whose id is on the whitelist, and
 * otherwise lets SamplingHitManager decide by rate. Before the first check, the sampler's salt is
 * set to the same device id used for the whitelist.
 */
package com.netease.cbg.common

import com.netease.cbg.CbgApp
import com.netease.cbg.models.GreyFunc
import com.netease.cbg.util.CbgUtil
import com.netease.cbgbase.common.SamplingHitManager

object CbgGreyHelper {
    private val currentFingerprint by lazy { CbgUtil.getDeviceId2(CbgApp.getContext()) }

    @JvmStatic
    fun isHit(greyKey: String, productFactory: ProductFactory?): Boolean {
        val samplingHitManager = SamplingHitManager.getInstance()
        if (!samplingHitManager.hasSalt()) {
            SamplingHitManager.setSalt(CbgUtil.getDeviceId2(CbgApp.getContext()))
        }
        // A null factory or a key missing from the config means the feature is not hit.
        val greyFunc = getGreyFunc(greyKey, productFactory) ?: return false
        //如果在白名单中，灰度肯定命中
        if (greyFunc.fingerPrintWhiteList.contains(currentFingerprint, false)) {
            return true
        }
        // The rate and the useGrayKeyHash flag are passed on unchanged, and the sampler makes the
        // final decision.
        return SamplingHitManager.getInstance().isRateAtMost(
                greyKey,
                greyFunc.greyRate,
                greyFunc.useGrayKeyHash
        )
    }

    /**
     * 根据 key 获得相应的灰度配置
     */
    fun getGreyFunc(greyKey: String, productFactory: ProductFactory?): GreyFunc? {
        productFactory ?: return null
        return productFactory.config.getGreyFunc(greyKey)
    }
}
