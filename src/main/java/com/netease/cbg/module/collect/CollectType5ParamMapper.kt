/*
 * Adds collect_type "5" to the parameters and returns the result of put.
 */
package com.netease.cbg.module.collect

import httpparams.ParamMap

object CollectType5ParamMapper : (ParamMap) -> ParamMap {
    override fun invoke(it: ParamMap): ParamMap {
        return it.put("collect_type", "5")
    }
}
