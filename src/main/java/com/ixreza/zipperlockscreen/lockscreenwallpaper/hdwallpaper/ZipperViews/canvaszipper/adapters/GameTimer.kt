/*
 * Drives timed callbacks from the frame loop rather than from a Handler. start puts a timer in the
 * shared running list, and each tick compares the clock with every timer's next due time.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters

import android.os.SystemClock

/**
 * A timer of the game loop: once started, it fires its callback every [period] ms, [repeats] more
 * times after the first (0 fires once). GameTimer.tick, run once a frame, fires the timers that
 * are due.
 */
class GameTimer(private val period: Int, private val repeats: Int) {
    private var callback: ((GameTimer) -> Unit)? = null
    private var nextTime = 0L
    private var fired = 0

    fun start() {
        nextTime = SystemClock.uptimeMillis() + period
        fired = 0
        if (!running.contains(this)) running.add(this)
    }

    fun schedule(cb: (GameTimer) -> Unit) {
        callback = cb
    }

    private fun fireIfDue(now: Long) {
        if (now < nextTime) return
        fired++
        nextTime += period
        // Removal comes before the callback, so the callback may call start to run the timer
        // again. Example: with repeats 2 the timer fires at one, two and three periods, then
        // leaves the list.
        if (fired > repeats) running.remove(this)
        callback?.invoke(this)
    }

    companion object {
        private val running = ArrayList<GameTimer>()

        fun tick() {
            val now = SystemClock.uptimeMillis()
            // Iterating over a copy lets callbacks start or remove timers mid-tick without a
            // ConcurrentModificationException.
            ArrayList(running).forEach { it.fireIfDue(now) }
        }

        fun cancelAll() {
            running.clear()
        }
    }
}
