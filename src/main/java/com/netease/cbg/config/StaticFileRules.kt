package com.netease.cbg.config

import com.netease.cbgbase.staticfile.StaticFileEntry

/**
 * The global config's static_file_config rules: for a product and a file type (the name's
 * extension) it may give a regex of the files that product needs. A file of such a type whose name
 * does not match is left out of the download.
 */
object StaticFileRules {
    fun matches(file: StaticFileEntry): Boolean {
        val product = file.product ?: return false
        val name = file.name ?: return false
        val regex = try {
            GlobalManualConfig.getInstance().getStaticFileRegex(product, name.substringAfterLast('.', ""))
        } catch (e: NullPointerException) {
            // the rules are not parsed yet
            null
        }
        if (regex.isNullOrEmpty()) {
            return false
        }
        return !Regex(regex).containsMatchIn(name)
    }
}
