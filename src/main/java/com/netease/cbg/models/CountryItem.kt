package com.netease.cbg.models

/**
 * One row of the country/area list: an index letter (type "letter", area is the letter) or an
 * area that can be picked (area is its name).
 */
class CountryItem(
    @JvmField var type: String? = null,
    @JvmField var area: String? = null
)
