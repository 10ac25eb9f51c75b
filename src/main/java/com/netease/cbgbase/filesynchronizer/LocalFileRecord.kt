package com.netease.cbgbase.filesynchronizer

import android.util.Log
import com.netease.cbgbase.filesynchronizer.fileinterface.IFileRecord
import com.netease.cbgbase.filesynchronizer.model.FileInfo
import com.netease.cbgbase.filesynchronizer.utils.ConditionUtils
import java.io.File
import java.io.IOException

/**
 * Keeps one empty marker file per synced file under the cache directory; the marker name encodes
 * name, modification time, length and MD5.
 */
class LocalFileRecord : IFileRecord {

    private var infoDir: File

    init {
        val context = FileSynchronizer.context
        val cacheParentPath = context.cacheDir.path
        infoDir = File(cacheParentPath, "._csf_cbg_download_record")
        if (!infoDir.exists()) {
            infoDir.mkdirs()
        }
    }

    override fun checkExist(fileInfo: FileInfo): Boolean {
        if (fileInfo.retPath.isNullOrEmpty()){
            // 没有 relativePath 则无法定位 record，视为不存在
            return false
        }
        val file = File(fileInfo.fileDownloadFullPath)
        if (!file.exists()) {
            return false
        }
        // Records mirror the file's relative path, so files with the same name in different
        // folders keep separate records.
        val infoDir = File(this.infoDir, fileInfo.retPath).parentFile
        val recordFileName = getRecordFileName(
            file.name,
            file.lastModified(),
            file.length(),
            fileInfo.fileMd5
        )
        // Exact match on name, time, length and expected MD5 means the file was already verified,
        // so no hashing is needed.
        if (File(infoDir, recordFileName).exists()) {
            // 如果对应文件名的 record 存在
            return true
        }
        if (!infoDir.exists()) {
            // record 父目录不存在则创建
            infoDir.mkdirs()
        }

        // 文件对应的 record 文件不存在：
        // 如果已有相同 fileName、lastModify、contentLength 的 record（md5 不同），则认为文件不一致；
        // 否则计算 md5 并刷新 record，再判断 md5 是否一致
        val recordFileNamePrefix = getRecordFileNamePrefix1(
            file.name,
            file.lastModified(),
            file.length()
        )

        // A record with the same name, time and length but another MD5 means the local content is
        // known to differ, so the costly MD5 is skipped.
        val fileArray = infoDir.list()
        if (!fileArray.isNullOrEmpty()){
            for (recordFile in fileArray){
                // Matching uses startsWith, so another file whose name ends in this one's does not
                // count.
                if (recordFile != null && recordFile.startsWith(recordFileNamePrefix)){
                    // 文件未变化但记录的 md5 不同，则不存在
                    return false
                }
            }
        }

        try {
            // 计算 md5 并刷新 record
            refreshRecord(fileInfo)
        } catch (e: Exception){
            e.printStackTrace()
        }
        // After the refresh the record exists only if the computed MD5 equals fileInfo.fileMd5; a
        // failed refresh also reads as not existing.
        return File(infoDir, recordFileName).exists()
    }

    /**
     * 计算文件 md5 并重新创建下载记录
     */
    @Throws(IOException::class)
    private fun refreshRecord(fileInfo : FileInfo): Boolean {

        val rawFile = File(fileInfo.fileDownloadFullPath)

        // 本 file 相关的 record 父目录
        val infoParentDir = File(infoDir, fileInfo.retPath).parentFile

        val fileMd5 = getMd5(rawFile)
        val fileArray = infoParentDir.list()

        // 删除对应 file 不同版本的 record 文件
        val recordFilePrefix = getRecordFileNamePrefix0(rawFile.name)
        if (!fileArray.isNullOrEmpty()){
            // 父目录中非空，则可能记录有相同的文件
            for (recordFile in fileArray){
                if (recordFile != null && recordFile.startsWith(recordFilePrefix)){
                    File(infoParentDir, recordFile).delete()
                }
            }
        }

        // 通过 raw 文件获取对应的 record fileName
        val recordFileName = getRecordFileName(
            rawFile.name,
            rawFile.lastModified(),
            rawFile.length(),
            fileMd5
        )
        return File(infoParentDir, recordFileName).createNewFile()
    }

    private fun getRecordFileNamePrefix0(fileName: String): String {
        return "${fileName}_csf_"
    }

    private fun getRecordFileNamePrefix1(
        fileName: String,
        lastModify: Long,
        contentLength: Long
    ): String {
        // For "a.png", time 100 and length 5 this gives "a.png_csf__100_5"; the double underscore
        // comes from the prefix ending in '_'.
        return getRecordFileNamePrefix0(fileName) + "_${lastModify}_$contentLength"
    }

    private fun getRecordFileName(
        fileName: String,
        lastModify: Long,
        contentLength: Long,
        fileMd5: String?
    ): String {
        return getRecordFileNamePrefix1(fileName, lastModify, contentLength) + "_$fileMd5"
    }

    /**
     * Trusts fileInfo.fileMd5 without hashing the file, so the record must be written only after the
     * file is fully written, using its final time and length.
     */
    override fun saveFileRecord(fileInfoList: List<FileInfo>) {
        for (fileInfo in fileInfoList) {
            val rawFile = File(fileInfo.fileDownloadFullPath)
            // 本 file 相关的 record 父目录
            val infoParentDir = File(infoDir, fileInfo.retPath).parentFile
            // record 父目录不存在时创建
            ConditionUtils.runIfFalse(infoParentDir.exists() && infoParentDir.isDirectory) {
                infoParentDir.mkdirs()
            }

            // 删除对应 file 不同版本的 record 文件
            val recordFilePrefix = getRecordFileNamePrefix0(rawFile.name)
            val fileArray = infoParentDir.list()
            if (!fileArray.isNullOrEmpty()){
                // 父目录中非空，则可能记录有相同的文件
                for (recordFile in fileArray){
                    if (recordFile != null && recordFile.startsWith(recordFilePrefix)){
                        File(infoParentDir, recordFile).delete()
                    }
                }
            }

            // 通过 raw 文件获取对应的 record fileName
            val recordFileName = getRecordFileName(
                rawFile.name,
                rawFile.lastModified(),
                rawFile.length(),
                fileInfo.fileMd5
            )
            Log.d(
                "FileSynchronizer",
                "infoParentDir = $infoParentDir, recordFileName = $recordFileName"
            )
            File(infoParentDir, recordFileName).createNewFile()
        }
    }

}
