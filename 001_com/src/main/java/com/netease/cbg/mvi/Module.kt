package com.netease.cbg.mvi

import com.netease.loginapi.KoinAndroidContext
import com.netease.loginapi.KoinStarter

class Module {
    companion object {
        /**
         * Starts Koin once with the application as its Android context; calling this again starts
         * it again.
         */
        fun configureKoin(app: android.app.Application): Unit {
            KoinStarter.startKoin {
                KoinAndroidContext.androidContext(this, app)
            }
        }
    }

}
