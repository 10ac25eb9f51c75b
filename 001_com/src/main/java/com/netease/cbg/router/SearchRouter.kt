package com.netease.cbg.router

/** The H5 pages the app's search opens, described by their query parameters. */
object SearchRouter {

    /** An H5 page by its address; newBuilder() collects the query parameters it is opened with. */
    class H5Params(val url: String = "") {

        fun newBuilder(): Builder = Builder(url)

        /** Collects the query parameters of an H5 page (e.g. the traffic trace passed on to it). */
        class Builder(val url: String = "") {
            val params = LinkedHashMap<String, String>()

            fun appendParams(extra: Map<String, String>): Builder {
                params.putAll(extra)
                return this
            }

            /** One named parameter; a parameter without a name or a value is not sent. */
            fun addParam(key: String, value: String?): Builder {
                if (key.isNotEmpty() && value != null) {
                    params[key] = value
                }
                return this
            }
        }
    }
}
