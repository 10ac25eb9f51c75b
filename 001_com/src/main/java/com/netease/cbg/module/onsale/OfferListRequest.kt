package com.netease.cbg.module.onsale

import com.netease.cbg.common.ProductFactory

/**
 * The request of one equip's quote (offer) list: the product whose server is asked, the api path
 * and its parameters (server, order, status filter, page size).
 */
class OfferListRequest(
    val productFactory: ProductFactory,
    val url: String,
    val params: Map<String, String>
)
