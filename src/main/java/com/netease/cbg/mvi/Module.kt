/*
 * Starts Koin with the application as its Android context, so configureKoin should run once at
 * startup.
 */
package com.netease.cbg.mvi

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Module {
    companion object {
        fun configureKoin(app: android.app.Application): Unit {
            startKoin {
                androidContext(app)
            }
        }
    }

}
