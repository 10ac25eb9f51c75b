package com.netease.cbg.util

/**
 * Text shaping for titles shown in a single toolbar line.
 */
object StringHelper {

    /** A page title on one line: line breaks and runs of blanks become one space, ends trimmed; null gives "". */
    @JvmStatic
    fun formatTitle(title: String?): String {
        if (title == null) {
            return ""
        }
        return title.replace(Regex("\\s+"), " ").trim()
    }
}
