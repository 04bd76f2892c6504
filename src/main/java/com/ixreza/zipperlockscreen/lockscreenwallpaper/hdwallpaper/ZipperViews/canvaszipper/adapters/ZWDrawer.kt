/*
 * Runs a redraw loop: each onDraw hands the canvas to the listener and, unless paused, schedules
 * the next frame, so the scene animates at the display's frame rate.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * The view that the lock screen's scene is drawn on: every frame it hands its canvas to the draw
 * listener and asks for the next frame, until it is paused or closed.
 */
class ZWDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var drawListener: ((Canvas) -> Unit)? = null
    private var paused = false
    var closed = false

    fun setDrawListener(listener: (Canvas) -> Unit) {
        drawListener = listener
        // invalidate starts the loop; without it nothing draws until something else invalidates
        // the view.
        invalidate()
    }

    /** Drops the background, so only the scene shows. */
    fun resetBg() {
        background = null
    }

    fun pause() {
        paused = true
    }

    fun release() {
        drawListener = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A closed view draws nothing and requests no further frame, which ends the loop for good.
        if (closed) return
        drawListener?.invoke(canvas)
        if (!paused) postInvalidateOnAnimation()
    }
}
