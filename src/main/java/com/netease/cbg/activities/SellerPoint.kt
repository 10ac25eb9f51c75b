/*
 * Highlight tag, serialized to JSON with its name and id fields.
 */
package com.netease.cbg.activities

import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
data class SellerPoint(
    val name: String,
    val id: String,
)
