package com.netease.cbg.module.xyqbargain

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** The bargain pages of the business. */
class BargainPageHelper(val business: XyqBargainBusiness)
