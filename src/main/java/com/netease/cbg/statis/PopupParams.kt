package com.netease.cbg.statis

/** The tracking params of a popup shown to the user (its title, content, business id ...). */
class PopupParams : HashMap<String, String>() {
    fun addParam(key: String, value: String?): PopupParams {
        put(key, value.orEmpty())
        return this
    }
}
