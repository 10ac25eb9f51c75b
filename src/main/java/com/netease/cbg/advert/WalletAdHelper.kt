package com.netease.cbg.advert

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.userdata.XyqUserDataLoader

/** The wallet advert of the me page. */
class WalletAdHelper {
    companion object {
        /** The tip that the user's server has not opened the wallet yet shows (once the user data is loaded). */
        fun isServerTipVisible(): Boolean {
            val loader = ProductFactory.getCurrent()?.pageStrategy as? XyqUserDataLoader ?: return false
            return loader.isDataValid() && !loader.isServerWalletOpen()
        }
    }
}
