/*
 * Mutable counters tracking list position and current-file progress, all starting at zero.
 */
package com.netease.cbgbase.filesynchronizer.model

class FileProgressInfo {
    var listIndex = 0
    var totalFileListCount = 0
    var currentFileProgress = 0
    var leftFieListCount = 0
}
