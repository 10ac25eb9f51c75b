/*
 * Converts between a fling's start velocity and the distance it travels, using a spline model:
 * distance = F·C·(0.35·|v|/(F·C))^(r/(r−1)), where F is the scroll friction, C is the physical
 * coefficient and r is DECELERATION_RATE. getVelocityByDistance applies the exact inverse of that
 * formula. The coefficient lives in the companion, so all instances share it and each constructor
 * call overwrites it with the latest context's density.
 */
package com.netease.cbg.util

import android.content.Context
import android.view.ViewConfiguration
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class FlingUtil(context: Context) {

    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * ln 0.78 / ln 0.9 is about 2.358, which makes r/(r−1) about 1.736 and (r−1)/r about
         * 0.576.
         */
        private val DECELERATION_RATE = (Math.log(0.78) / Math.log(0.9)).toFloat()
        private val mFlingFriction = ViewConfiguration.getScrollFriction()
        private var mPhysicalCoeff = 0f
    }

    init {
        val res = context.resources
        val density = res.displayMetrics.density
        val ppi = 160.0f * density
        // Scales linearly with density, so building an instance for another density also changes
        // results for instances that already exist.
        mPhysicalCoeff = 386.0878f * ppi * 0.84f
    }

    private fun getSplineDeceleration(velocity: Int): Double {
        if (thunder != null) {
            val args = arrayOf<Any?>(velocity)
            val argsType = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8949)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8949) as Double
            }
        }

        val INFLEXION = 0.35f
        // The velocity's sign is dropped by abs. A velocity of 0 gives log(0) = −infinity, which
        // later yields a fling distance of exactly 0.
        return Math.log((INFLEXION * Math.abs(velocity) / (mFlingFriction * mPhysicalCoeff)).toDouble())
    }

    private fun getSplineDecelerationByDistance(distance: Double): Double {
        if (thunder != null) {
            val args = arrayOf<Any?>(distance)
            val argsType = arrayOf<Class<*>>(Double::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8950)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8950) as Double
            }
        }

        return (DECELERATION_RATE - 1.0) * Math.log(distance / (mFlingFriction * mPhysicalCoeff)) / DECELERATION_RATE
    }


    fun getSplineFlingDistance(velocity: Int): Double {
        if (thunder != null) {
            val args = arrayOf<Any?>(velocity)
            val argsType = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8951)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8951) as Double
            }
        }

        val decelMinusOne = DECELERATION_RATE - 1.0
        // Because r/(r−1) is about 1.736, distance grows faster than speed: doubling the velocity
        // multiplies the distance by about 2^1.736, roughly 3.3.
        return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * getSplineDeceleration(velocity))
    }

    fun getVelocityByDistance(distance: Double): Int {
        if (thunder != null) {
            val args = arrayOf<Any?>(distance)
            val argsType = arrayOf<Class<*>>(Double::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8952)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8952) as Int
            }
        }

        val INFLEXION = 0.35f
        // The result is truncated to Int and is never negative. A distance of 0 gives 0, and a
        // negative distance makes log return NaN, which Kotlin's toInt turns into 0.
        return Math.abs((Math.exp(getSplineDecelerationByDistance(distance)) * mFlingFriction * mPhysicalCoeff / INFLEXION).toInt())
    }
}
