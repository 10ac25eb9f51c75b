package com.netease.cbg.module.xyqbargain

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** Drives one bargain page for the business. */
class BargainPageController(val business: XyqBargainBusiness, val page: BargainPage)
