package manager

import android.content.Context
import android.text.TextUtils
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.WebViewUtil

/** Opens the pages the game package dialogs link to (the install guide). */
object EntranceNavigator {

    @JvmStatic
    fun open(context: Context, productFactory: ProductFactory?, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        WebViewUtil.openUrl(context, url)
    }

    @JvmStatic
    fun openInstallGuide(context: Context, productFactory: ProductFactory?, url: String?) {
        open(context, productFactory, url)
    }
}
