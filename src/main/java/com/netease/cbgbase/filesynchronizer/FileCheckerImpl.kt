/*
 * Accepts a downloaded file only if its MD5 matches the expected one and, when checkFileJsonFormat
 * is set, its UTF-8 text is non-empty and parses as a JSON object or array. Existence checks are
 * delegated to the file record.
 */
package com.netease.cbgbase.filesynchronizer

import com.netease.cbgbase.filesynchronizer.fileinterface.IFileChecker
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileRecord
import com.netease.cbgbase.filesynchronizer.ktExt.getMd5
import com.netease.cbgbase.filesynchronizer.ktExt.toUtf8String
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class FileCheckerImpl : IFileChecker {
    /**
     * Off by default, so only the checksum is checked.
     */
    var checkFileJsonFormat: Boolean = false

    override fun checkDownloadFileValid(fileInfo: FileInfo, downloadedFile: File): Boolean {
        val md5 = getMd5(downloadedFile)
        if (fileInfo.fileMd5 != md5) {
            // 校验失败，返回false
            return false
        }
        if (!checkFileJsonFormat) {
            return true
        }
        val fileContentStr = downloadedFile.toUtf8String()
        if (fileContentStr.isEmpty()) {
            return false
        }
        try {
            JSONObject(fileContentStr)
            return true
        } catch (e: Exception) {
        }
        // Reached only when object parsing failed; e.g. "[1,2]" passes here, while "abc" fails
        // both and returns false.
        try {
            JSONArray(fileContentStr)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    override fun checkDownloadedFileExist(fileInfo: FileInfo, fileRecord: IFileRecord): Boolean {
        return fileRecord.checkExist(fileInfo)
    }
}
