package game

import android.view.Choreographer
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWGameAdapter

/** The lock screen's game loop: once started, runs ZWGameAdapter.update every frame until closed. */
class GameScene {
    private var running = false
    private val frame = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            ZWGameAdapter.update()
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    fun start() {
        if (running) return
        running = true
        Choreographer.getInstance().postFrameCallback(frame)
    }

    fun close() {
        running = false
        Choreographer.getInstance().removeFrameCallback(frame)
    }
}
