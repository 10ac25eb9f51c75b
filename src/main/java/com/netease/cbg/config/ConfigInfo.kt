package com.netease.cbg.config

/** A product's config file among the static files: the product and the file's relative path. */
open class ConfigInfo(val product: String?, val configFile: String)
