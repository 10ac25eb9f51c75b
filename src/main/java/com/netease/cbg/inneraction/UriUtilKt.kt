/*
 * Top-level helpers for launching a URI as a view intent and for URL-decoding a string as UTF-8.
 * Each one is guarded by the file-level thunder hook, which can take over the call and supply the
 * result.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import java.net.URLDecoder

@JvmField
var thunder: Thunder? = null

fun openAppWithUri(uri: Uri, context: Context) {
    if (thunder != null && ThunderUtil.canDrop(arrayOf(uri, context), arrayOf(Uri::class.java, Context::class.java), null, thunder, true, 10257)) {
        ThunderUtil.dropVoid(arrayOf(uri, context), arrayOf(Uri::class.java, Context::class.java), null, thunder, true, 10257)
    } else {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets a non-Activity context start the activity; there is no catch here, so a
        // URI that nothing can handle throws to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

fun String.decodeWithUtf8(): String {
    // Example: "a%20b+c" decodes to "a b c". Malformed input such as "%zz" makes decode throw, and
    // the original string is returned unchanged.
    return if (thunder == null || !ThunderUtil.canDrop(arrayOf(this), arrayOf(String::class.java), null, thunder, true, 10259)) try {
        URLDecoder.decode(this, "UTF-8")
    } catch (e: Exception) {
        this
    }
    else ThunderUtil.drop(arrayOf(this), arrayOf(String::class.java), null, thunder, true, 10259) as String
}
