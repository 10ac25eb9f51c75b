package com.netease.cbg.module.xyqbargain

import com.netease.cbg.common.ProductFactory

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** The product the bargains are made in. */
class BargainProductHelper(val productFactory: ProductFactory)
