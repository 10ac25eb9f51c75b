/*
 * Hashes files and streams with MD5 into lowercase hex, and reads a file's UTF-8 text with its
 * lines joined by semicolons. The stream overload of getMd5 reads a DigestInputStream to its end
 * and passes the digest to toHex. Both readers release their streams through close, so callers get
 * null or partial text instead of exceptions.
 */
package com.netease.cbgbase.filesynchronizer

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Null is ignored and close failures are only printed, so this can run in finally blocks without
 * hiding a result.
 */
fun close(closeable: Closeable?) {
    if (closeable == null) {
        return
    }
    try {
        closeable.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun toHex(bytes: ByteArray): String {
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        // Byte 0xAB gives 'a' from the high nibble here and 'b' from the low nibble below;
        // forDigit yields lowercase digits.
        sb.append(Character.forDigit((b.toInt() and 0xf0) shr 4, 16))
        sb.append(Character.forDigit(b.toInt() and 0x0f, 16))
    }
    return sb.toString()
}

/**
 * 计算文件的 MD5
 * @param file 待计算的文件
 * @return 文件的 md5
 */
@Throws(FileNotFoundException::class)
fun getMd5(file: File?): String? {
    return getMd5(FileInputStream(file))
}

/**
 * 计算文件流的 MD5
 * @param inputStream 文件流
 * @return 文件的 md5
 */
fun getMd5(inputStream: InputStream?): String? {
    var digestInputStream: DigestInputStream? = null
    var result: String? = null
    try {
        val md5 = MessageDigest.getInstance("MD5")
        digestInputStream = DigestInputStream(inputStream, md5)
        // read all file content
        val buffer = ByteArray(256 * 1024)
        while (digestInputStream.read(buffer) > 0);
        val digest = digestInputStream.messageDigest
        // bytes to hex
        result = toHex(digest.digest())
    } catch (ex: NoSuchAlgorithmException) {
        ex.printStackTrace()
    } catch (ex: IOException) {
        ex.printStackTrace()
    } finally {
        close(digestInputStream)
        close(inputStream)
    }
    // Null when MD5 is unavailable or reading fails.
    return result
}

/**
 * 根据文件对象，获取文件的全部内容，每行以 ";" 结尾拼接
 *
 */
fun File.toUtf8String(): String {
    var fileContent = ""
    var inputStreamReader: FileInputStream? = null
    var bufferReader: BufferedReader? = null
    try {
        inputStreamReader = FileInputStream(this)
        bufferReader = BufferedReader(InputStreamReader(FileInputStream(this), "UTF-8"))
        var line = bufferReader.readLine()
        while (line != null) {
            // Lines "a" and "b" become "a;b;"; after an IOException, the text read so far is
            // returned.
            fileContent += "$line;"
            line = bufferReader.readLine()
        }
    } catch (ex: IOException) {
    } finally {
        close(bufferReader)
        close(inputStreamReader)
    }
    return fileContent
}
