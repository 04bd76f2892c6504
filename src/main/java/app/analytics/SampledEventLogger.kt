package app.analytics

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.InternalAppEventsLogger

import kotlin.random.Random

/**
 * Forwards events whose name contains "gps" to the app events logger. Whether
 * forwarding is enabled is drawn once per process, with a chance of about 0.01%.
 */
class SampledEventLogger(context: Context) {

    private val logger: InternalAppEventsLogger = InternalAppEventsLogger(context)

    /**
     * Logs the event only when sampling is enabled and its name contains "gps".
     *
     * @param eventName Raw event name.
     * @param parameters Optional extra dimensions.
     */
    fun logEvent(eventName: String?, parameters: Bundle?) {
        if (sampled && isGpsEvent(eventName)) {
            logger.logEventImplicitly(eventName, parameters)
        }
    }

    /**
     * A null name never matches, and the match is case-sensitive, so "GPS_fix" is not forwarded.
     */
    private fun isGpsEvent(eventName: String?): Boolean =
        eventName != null && eventName.contains("gps")

    companion object {
        // Evaluated once when the companion is initialised, so every instance in the process
        // shares one decision.
        private val sampled: Boolean = Random.nextDouble() <= 0.0001
    }
}
