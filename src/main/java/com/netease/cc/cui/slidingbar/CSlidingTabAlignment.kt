/*
 * Plain Int constants for three alignment modes, held in a companion object.
 */
package com.netease.cc.cui.slidingbar

class CSlidingTabAlignment {
    companion object{
        const val START = 0
        const val CENTER = 1
        const val JUSTIFY = 2
    }
}
