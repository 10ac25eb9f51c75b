package com.netease.cbg.autoissue

/** Someone issues of the app may be submitted to ("issue submitter" list of the global config). */
data class Submitter(
    val mail: String,
    val submitterId: Int,
    val name: String,
    val phone: String
)
