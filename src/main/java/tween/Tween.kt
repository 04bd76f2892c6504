/*
 * Each tween adds itself to PhysicsEngine when constructed and takes the target's position at that
 * moment as its start. step turns elapsed uptime into positions through Easings.ease. It returns
 * false once the tween has finished or been cancelled, and PhysicsEngine then drops it.
 */
package tween

import android.os.SystemClock
import motion.Easing
import motion.Easings
import physics.PhysicsEngine
import shapes.Shape

/**
 * Moves [target] from where it is to (toX, toY) over [duration] ms after [delay] ms. It starts
 * when created; PhysicsEngine.step advances it once a frame.
 */
class Tween(
    private val target: Shape,
    private val toX: Double,
    private val toY: Double,
    private val duration: Double,
    private val easing: Easing,
    private val delay: Double
) {
    /**
     * Until uptime reaches this value, step returns true without moving the target.
     */
    private val startTime = SystemClock.uptimeMillis() + delay
    /**
     * Read at construction, not when the delay ends, so a shape moved during the delay is sent
     * back to this point on the first step.
     */
    private val fromX = target.getX()
    private val fromY = target.getY()
    var finished = false
        private set

    init {
        PhysicsEngine.add(this)
    }

    fun cancel() {
        // The next step returns false without moving the target, so it stays wherever the last
        // frame put it.
        finished = true
    }

    /** Places the target for the current time; returns false once the tween is over. */
    fun step(): Boolean {
        if (finished) return false
        val t = SystemClock.uptimeMillis() - startTime
        if (t < 0) return true
        target.setPosition(
            Easings.ease(easing, t, fromX, toX, duration),
            Easings.ease(easing, t, fromY, toY, duration)
        )
        // The frame that reaches duration still places the target and then ends: with duration
        // 300, a step at t 310 moves the target and returns false.
        finished = t >= duration
        return !finished
    }
}
