/*
 * Keeps one process-wide list of tweens; Tween's constructor adds to it. step loops over a copy of
 * that list, so a tween can be removed during the loop.
 */
package physics

import tween.Tween

/** Advances the running tweens once a frame. */
object PhysicsEngine {
    private val tweens = ArrayList<Tween>()

    fun add(tween: Tween) {
        tweens.add(tween)
    }

    fun step() {
        for (tween in ArrayList(tweens)) {
            if (!tween.step()) tweens.remove(tween)
        }
    }
}
