/*
 * Runs the zipper lock-screen game as a singleton. startGame builds the shape tree, attaches a
 * ZWDrawer view to the overlay's main_layout and wires its draw, click and touch callbacks. update
 * advances physics and timers and ends the round once the zipper is pulled far enough, and
 * closeGame tears the drawer and scene down. State lives in the object's fields and is shared
 * across calls, so startGame must run before drawFrame or closeGame, which assume gameLayer and
 * rootLayer are set.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWLockServiceActivityZW
import app.config.Dimensions
import game.GameScene
import game.Screen
import physics.PhysicsEngine
import shapes.Shape
import shapes.TextShape
import zipper.ZipperTouchListener
import zipper.ZipperView

@SuppressLint("StaticFieldLeak")
object ZWGameAdapter {

    private var running = false
    /**
     * Set by startGame and cleared by initScene, so the scene is reset and started once per game.
     */
    private var needsInit = true
    private var cursor: TextShape? = null
    /**
     * Latches once the round ends, so update triggers beginRound only once per game.
     */
    private var lost = false
    private var drawer: ZWDrawer? = null
    private var gameScene: GameScene? = null
    private var paused = false
    private var gameLayer: Shape? = null
    @JvmStatic
    var rootLayer: Shape? = null
        private set

    private fun drawGame(canvas: Canvas) {
        drawFrame(canvas)
    }

    private fun onDrawerClick(view: View) {
        Shape.resetAll()
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own click handling still runs and
     * onDrawerClick fires on a tap.
     */
    private fun onDrawerTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> rootLayer?.onPress(event.x, event.y)

            MotionEvent.ACTION_MOVE -> Shape.onDrag(event.x, event.y)
        }
        return false
    }

    @JvmStatic
    fun update() {
        try {
            PhysicsEngine.step()
            GameTimer.tick()
            val r = rootLayer
            if (r != null) {
                r.updateMainRect()
            } else {
                Log.e("ZWGameAdapter", "GetMainRect() returned null")
            }
        } catch (e: Exception) {
            // Errors from the physics step are logged and swallowed, so the loss check below still
            // runs.
            try {
                e.printStackTrace()
                Log.e("ZWGameAdapter", "Error in main rect", e)
            } catch (ex: Exception) {
                Log.e("ZWGameAdapter", "Error in Update", ex)
                return
            }
        }

        try {
            if (lost) {
                return
            }
            // The check is a negated less-than, so a NaN bottom also ends the round; with a screen
            // height of 2000 the limit is 3400.
            val bottom = ZipperTouchListener.getZipper()!!.getBottom()
            // Ends the round once the zipper's bottom is no longer above 1.7 screen heights
            if (!(bottom < Screen.height * 1.7)) {
                lost = true
                beginRound()
            }
        } catch (e: Exception) {
            Log.e("ZWGameAdapter", "Error in Update", e)
        }
    }

    private fun scheduleClose(timer: GameTimer) {
        // Posting to the main looper runs the close on the UI thread, whichever thread the timer
        // callback fires on.
        Handler(Dimensions.appContext.mainLooper).post {
            finishOverlay()
        }
    }

    private fun finishOverlay() {
        ZWLockServiceActivityZW.closeLockService()
        running = false
    }

    fun drawFrame(canvas: Canvas) {
        gameLayer!!.draw(canvas)
    }

    /**
     * Returns early if startGame has not created a drawer; otherwise needsInit makes the
     * background reset and the scene start happen only once per game.
     */
    fun initScene() {
        val d = drawer ?: return
        if (needsInit) {
            needsInit = false
            d.resetBg()
            val scene = GameScene()
            scene.start()
            gameScene = scene
        }
    }

    fun startGame() {
        try {
            val context = Dimensions.appContext
                ?: throw IllegalStateException("Global context is null")
            needsInit = true
            lost = false
            paused = false
            running = true
            // Screen must be initialized before the shapes below, which are sized from
            // Screen.width and Screen.height.
            Screen.init()
            WallpaperCache.loadThemeBitmaps()
            val overLay = ZWLockServiceActivityZW.lockLayout
                ?: throw IllegalStateException("Overlay is null")
            val touchListener = ZipperTouchListener
            touchListener.setUp(Dimensions.appContext)
            val r = Shape(0.0, 0.0, Screen.width, Screen.height, Color.TRANSPARENT)
            rootLayer = r
            val g = Shape(0.0, 0.0, Screen.width, Screen.height, Color.TRANSPARENT)
            g.addChild(r)
            g.setColor(Color.TRANSPARENT)
            g.setAlpha(255.0)
            gameLayer = g
            val c = TextShape(0.0, 0.0, Screen.width, Screen.height, "0")
            c.setFontSize(Screen.width / 10.0)
            c.setColor(Color.RED)
            cursor = c
            // The drawer view is created and added to main_layout only when none exists; closeGame
            // nulls it, so the next start adds a fresh one.
            if (drawer == null) {
                val d = ZWDrawer(context)
                d.isSoundEffectsEnabled = false
                drawer = d
                gameScene = GameScene()
                val mainLayout = overLay.findViewById<RelativeLayout>(R.id.main_layout)
                    ?: throw java.lang.IllegalStateException("Main layout not found")
                mainLayout.addView(d)
            }
            try {
                ZipperView.buildZipper()
            } catch (e: Exception) {
                Log.e("ZWGameAdapter", "Failed to initialize ZWZipperView", e)
                throw e
            }
            try {
                touchListener.initialize()
            } catch (e: Exception) {
                Log.e("ZWGameAdapter", "Failed to initialize ZWZipperTouchListener", e)
                throw e
            }

            val d = drawer
            if (d == null) {
                Log.e("ZWZipperView", "ZWDrawer is null!")
            } else {
                d.setDrawListener { canvas: Canvas -> drawGame(canvas) }
                d.setOnClickListener { view -> onDrawerClick(view) }
                d.setOnTouchListener { view, event -> onDrawerTouch(view, event) }
            }
        } catch (e: Exception) {
            Log.e("ZWGameAdapter", "Error in StartGame", e)
            running = false
        }
    }

    /**
     * Releases the drawer and closes the scene, both only when gameScene is set, then clears and
     * resets rootLayer and cancels every timer.
     */
    fun closeGame() {
        Log.e("CLOSE", "closing")
        running = false
        if (gameScene != null) {
            val d = drawer!!
            d.pause()
            d.release()
            d.closed = true
            drawer = null
        }
        if (gameScene != null) {
            gameScene!!.close()
        }
        rootLayer!!.clear()
        GameTimer.cancelAll()
        rootLayer!!.reset()
        WallpaperCache.release()
    }

    fun beginRound() {
        // Starts a timer whose scheduled callback closes the lock overlay through scheduleClose,
        // which ends the round.
        val timer = GameTimer(100, 0)
        timer.start()
        timer.schedule { t: GameTimer ->
            scheduleClose(
                t
            )
        }
    }
}
