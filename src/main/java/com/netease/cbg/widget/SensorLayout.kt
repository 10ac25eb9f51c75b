/*
 * Moves a frame layout's content with gyroscope readings, adding a scaled step per reading to
 * accumulated offsets that are clamped to a limit and applied with scrollTo. The listener is
 * active only while the view is attached to a window, and the limits switch to width-based values
 * once a posted task runs.
 */
package com.netease.cbg.widget

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.tracker.TrackerManager
import org.json.JSONObject

class SensorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SensorEventListener {
    private var sensorManager: SensorManager? = null
    var degreeYMin = -50.0
    var degreeYMax = 50.0
    var degreeXMin = -50.0
    var degreeXMax = 50.0
    /**
     * Defaults used until updateScrollLimits runs; after that both axes share the same limit.
     */
    private var maxScrollX = 80
    private var maxScrollY = 40
    var direction = 1
    private var offsetX = 1
    private var offsetY = 1
    /**
     * Unregistering first keeps repeated calls from stacking registrations; any exception is
     * handed to CrashLogger and not rethrown.
     */
    fun registerSensor() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager != null) {
            try {
                val sensorGyro = sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                sensorManager!!.unregisterListener(this)
                sensorManager!!.registerListener(this, sensorGyro, SensorManager.SENSOR_DELAY_GAME)
                TrackerManager.getInstance().logEvent(
                    "sensor",
                    JSONObject().put("type", "Gyroscope-Sensor").toString()
                )
            } catch (e: Exception) {
                CrashLogger.logException(e)
            }
        }
    }

    private fun updateScrollLimits() {
        // Five percent of the width on each side, e.g. width 1080 gives 1080 * 0.1 / 2 = 54
        // pixels.
        maxScrollX = (width * 0.1 / 2).toInt()
        maxScrollY = maxScrollX
    }

    fun unregisterSensor() {
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val values = event.values
        // Gyroscope values are rad/s and are scaled with their fraction kept. Example: 1.0 gives
        // 1 * 0.02 * 180 / PI ≈ 1.15 degrees.
        val xRotateDegree = values[1] * 0.02 * 180 / Math.PI
        val yRotateDegree = values[0] * 0.02 * 180 / Math.PI
        val newXRotateDegree = Math.min(xRotateDegree, degreeXMax)
        val newYRotateDegree = Math.min(yRotateDegree, degreeYMax)
        // Example with degreeXMax 50 and direction 1: 1.15 degrees gives 1.15 / 50 * 20 * 10 =
        // 4.6, so offsetX 1 becomes (1 + 4.6).toInt() = 5.
        val xDiff = newXRotateDegree / degreeXMax * 20 * direction * 10
        val yDiff = newYRotateDegree / degreeYMax * 20 * direction * 10
        // toInt truncates toward zero, so a step below one pixel may be dropped or may pull the
        // offset one pixel toward zero.
        offsetX = (offsetX + xDiff).toInt()
        if (offsetX > maxScrollX) {
            offsetX = maxScrollX
        } else if (offsetX < -maxScrollX) {
            offsetX = -maxScrollX
        }
        offsetY = (offsetY + yDiff).toInt()
        if (offsetY > maxScrollY) {
            offsetY = maxScrollY
        } else if (offsetY < -maxScrollY) {
            offsetY = -maxScrollY
        }
        scrollTo(offsetX, offsetY)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    init {
        // Posting defers the call until after layout, when the width has been measured.
        post { updateScrollLimits() }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                registerSensor()
            }

            override fun onViewDetachedFromWindow(v: View) {
                unregisterSensor()
            }
        })
    }

    companion object
}
