/*
 * Turns accelerometer readings into shake callbacks. onSensorChanged divides each of the three
 * axis values by Earth gravity, takes the length of that vector, and calls the registered
 * ShakeListener when it is over 2.3 g. While no listener is set, events are ignored. All three
 * methods first ask CrashShieldHandler whether this object is marked as crashing, and they pass
 * any throwable to it instead of rethrowing.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlin.math.pow
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    interface ShakeListener {
        fun onShake()
    }

    companion object ShakeDetectorCompanion {
    }

    private var shakeListener: ShakeListener? = null

    fun setShakeListener(listener: ShakeListener?) {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            shakeListener = listener
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            // The field is read once into a local, so the null check and the call use the same
            // listener even if setShakeListener runs in between.
            val listener = shakeListener
            if (listener != null) {
                // Magnitude of the acceleration in units of g
                val acceleration = sqrt(
                    (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble().pow(2.0) +
                            (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble().pow(2.0) +
                            (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble().pow(2.0)
                )
                // For example, a device at rest reads (0, 0, 9.81), which is 1 g and does not
                // fire. A reading of (20, 15, 9.81) gives sqrt(4.16 + 2.34 + 1.0) ≈ 2.74 g and
                // fires. Each event over the threshold makes its own onShake call.
                if (acceleration > 2.3) {
                    listener.onShake()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }
}
