package com.netease.cbg.router

/** The H5 pages the app's search opens, described by their query parameters. */
object SearchRouter {

    class H5Params {

        /** Collects the query parameters of an H5 page (e.g. the traffic trace passed on to it). */
        class Builder {
            val params = LinkedHashMap<String, String>()

            fun appendParams(extra: Map<String, String>): Builder {
                params.putAll(extra)
                return this
            }
        }
    }
}
