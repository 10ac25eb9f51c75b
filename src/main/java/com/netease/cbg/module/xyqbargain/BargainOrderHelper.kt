package com.netease.cbg.module.xyqbargain

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** The orders that prepaid bargains lead to. */
class BargainOrderHelper(val business: XyqBargainBusiness)
