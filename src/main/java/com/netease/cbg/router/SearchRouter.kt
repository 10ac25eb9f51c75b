package com.netease.cbg.router

import android.content.Context
import com.netease.cbg.config.group.H5AppPathConfigGroup

/** The H5 pages the app's search opens, described by their query parameters. */
object SearchRouter {

    /** An entry of the product config that opens one H5 page of the product's site. */
    class H5Entry(private val page: () -> H5AppPathConfigGroup.H5Path) {
        fun getH5Page(): H5Params = H5Params(page())
    }

    /** An H5 page of the product's site, opened with the query parameters its builder collects. */
    class H5Params(private val page: H5AppPathConfigGroup.H5Path) {

        fun newBuilder(): Builder = Builder(page)

        /** Collects the query parameters of an H5 page (e.g. the traffic trace passed on to it). */
        class Builder(private val page: H5AppPathConfigGroup.H5Path) {
            val params = LinkedHashMap<String, String>()

            fun appendParams(extra: Map<String, String>): Builder {
                params.putAll(extra)
                return this
            }

            /** A query parameter; one without a name or value cannot be sent and is left out. */
            fun addParam(key: String, value: String?): Builder {
                if (key.isNotEmpty() && !value.isNullOrEmpty()) {
                    params[key] = value
                }
                return this
            }

            /** Opens the page with the collected parameters in the app's web view. */
            fun open(context: Context) {
                page.newBuilder().queryParams(HashMap(params)).open(context)
            }
        }
    }
}
