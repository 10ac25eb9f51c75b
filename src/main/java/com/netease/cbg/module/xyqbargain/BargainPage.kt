package com.netease.cbg.module.xyqbargain

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** A screen that shows a bargain (XyqBargainBusiness.createBargainPageHelper drives it). */
interface BargainPage
