package com.netease.cbg.models

/**
 * One grey-release switch of a product config ("grey_func"): the share of devices it is on for,
 * whether the share is drawn per key, and devices that always get it.
 */
class GreyFunc(
    @JvmField val greyKey: String,
    /** share of devices, "0.3" or "30%" */
    @JvmField val greyRate: String,
    @JvmField val useGrayKeyHash: Boolean,
    /** device fingerprints that always get the function, as listed in the config */
    @JvmField val fingerPrintWhiteList: String
)
