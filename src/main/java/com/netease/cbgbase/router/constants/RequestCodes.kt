package com.netease.cbgbase.router.constants

/** Request codes of the activities the system router starts for a result. */
object RequestCodes {
    @JvmStatic
    fun pickImage(): Int = 0x5101

    @JvmStatic
    fun pickVideo(): Int = 0x5102

    @JvmStatic
    fun capture(): Int = 0x5103

    @JvmStatic
    fun openFileManager(): Int = 0x5104
}
