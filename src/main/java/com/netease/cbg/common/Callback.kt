package com.netease.cbg.common

/** The Kotlin config files' name for the one-result callback (the Java files name it Callback2). */
typealias Callback<T> = Callback2<T>
