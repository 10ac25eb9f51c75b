package com.netease.cbgbase.staticfiles

/** A static file offered for download: where it is, its name among the static files, its md5. */
data class StaticFileInfo(
    var url: String = "",
    var fileName: String = "",
    var md5: String = ""
)
