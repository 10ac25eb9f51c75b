/*
 * Helpers for copying files, reading a file as text and computing hex MD5 digests. The getMd5
 * overloads end in one of two paths: the byte-array form digests in memory, while the stream form
 * reads through a DigestInputStream and closes the stream. Streams opened here are released
 * through close in finally blocks.
 */
package com.netease.cbgbase.filesynchronizer.ktExt

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private const val BUFFER_SIZE = 8 * 1024 // 8k

/**
 * Ignores null and prints, rather than rethrows, any close failure.
 */
fun close(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getMd5(content: String): String {
    return getMd5(content.toByteArray())
}


/**
 * 文件拷贝,拷贝前将会覆盖、删除目标文件
 */
fun copyFile(source: File, dest: File): Boolean {
    if (dest.exists()) {
        dest.delete()
    }
    //创建目标目录
    val dirFile = dest.parentFile
    // A bare relative name such as "a.txt" has no parent, so the copy is reported as failed.
    if (dirFile == null) {
        return false
    }
    if (!dirFile.exists()) {
        dirFile.mkdirs()
        if (!dirFile.exists()) {
            return false
        }
    }
    var fis: FileInputStream? = null
    var fos: FileOutputStream? = null

    try {
        fis = FileInputStream(source)
        fos = FileOutputStream(dest)
        val buffer = ByteArray(BUFFER_SIZE)
        var len = fis.read(buffer)
        while (len > 0) {
            fos.write(buffer, 0, len)
            len = fis.read(buffer)
        }
        // Success is judged by existence and equal length only; the contents are not compared.
        return dest.exists() && source.length() == dest.length()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        close(fis)
        close(fos)
    }

    return false
}


fun toHex(a: ByteArray): String {
    val result = StringBuilder(2 * a.size)
    for (byteEle in a) {
        // Masking before the shift drops sign extension: byte -1 gives (240 shr 4) = 15 and 15, so
        // "ff".
        result.append(Character.forDigit(byteEle.toInt() and 0x0f0 shr 4, 16)).append(Character.forDigit(byteEle.toInt() and 0x00f, 16))
    }

    return result.toString()
}

/**
 * putInputStream2String
 *
 * @return utf-8 string of file
 */
fun File.toUtf8String(): String {
    var resultString = ""
    var fis: FileInputStream? = null
    try {
        fis = FileInputStream(this)
        val reader = BufferedReader(InputStreamReader(fis, "UTF-8"))
        reader.lineSequence().forEach {
            // lineSequence strips line terminators and each line gets ";" appended, so "a\nb"
            // reads as "a;b;"; on an IOException whatever was built so far is returned, "" if
            // opening failed.
            resultString = "$resultString$it;"
        }
    } catch (e: IOException) {
    } finally {
        close(fis)
    }
    return resultString
}


fun getMd5(b: ByteArray?): String {
    val md = MessageDigest.getInstance("MD5")
    return toHex(md.digest(b))
}

/**
 * A missing file throws from the FileInputStream constructor instead of returning null.
 */
fun getMd5(inputFile: File?): String? {
    return getMd5(FileInputStream(inputFile))
}

fun getMd5(inputStream: InputStream?): String? {
    var digestInputStream: DigestInputStream? = null
    var ret: String? = null
    try {
        val md5 = MessageDigest.getInstance("MD5")
        digestInputStream = DigestInputStream(inputStream, md5)
        val buffer = ByteArray(1024 * 256)
        while (digestInputStream.read(buffer) > 0);
        val messageDigest = digestInputStream.messageDigest
        ret = toHex(messageDigest.digest())
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        close(digestInputStream)
        close(inputStream)
    }
    return ret
}
