/*
 * Drives a zipper-unlock effect on the shared root layer. setUp stores the context, vibrator,
 * preferences, a looping slide sound and a chain offset, and must run before initialize, which
 * throws unless setUp finished. initialize creates the zipper ImageShape from the cached bitmap,
 * centers it horizontally and binds its drag and position callbacks. Dragging moves the zipper
 * vertically with vibration and sound, and releasing it starts one of two Tweens. Every reported
 * position change calls updateZippers, which reshapes the left and right strips held by ZipperView
 * by how far the zipper is past each one.
 */
package zipper

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import app.wallpaper.CategoryPrefs
import app.wallpaper.AppSettings
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWGameAdapter
import game.Screen
import app.config.Dimensions
import motion.Easing
import motion.Easings
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import shapes.ImageShape
import shapes.Shape
import tween.Tween

object ZipperTouchListener {

    /**
     * Set only by initialize; animateToStart and animateToEnd dereference it with !! and throw if
     * it is still null.
     */
    private var zipper: ImageShape? = null
    private var appContext: Context? = null
    private var vibrator: Vibrator? = null
    private var preferences: CategoryPrefs? = null
    /**
     * Public so other code can reach the player. It stays null if creation fails, and then every
     * sound step is skipped.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the latest Tween so onDragStart can cancel it when the user grabs the zipper
     * mid-animation.
     */
    private var animation: Tween? = null

    /**
     * Curve used by updateZippers for every strip width, position and chain rotation. It is public
     * and mutable, so changing it alters all of them.
     */
    @JvmField
    var easing: Easing = Easing.easeinOutbounce
    @JvmField
    var duration: Int = Dimensions.duration

    /**
     * True between onDragStart and onDragEnd; onDragMove ignores movement while it is false.
     */
    private var dragging = false
    /**
     * The zipper's y before the latest accepted move. onDragEnd compares against it to tell
     * whether the last movement went down.
     */
    private var lastPosition = 0.0
    /**
     * Peak chain rotation: left chains ease toward -40 and right chains toward +40.
     */
    private var bounceDistance = 40.0
    /**
     * Half of this value is subtracted when the zipper is centered in initialize.
     */
    private var zipperOffset = 0.0
    private var initialized = false

    enum class ZipperMode { Type1, Type2, Type3 }

    private var mode = ZipperMode.Type3

    fun getZipper(): ImageShape? = zipper

    /**
     * Throws IllegalStateException if preferences cannot be obtained, and rethrows any other
     * failure after logging it. A MediaPlayer failure alone is tolerated.
     */
    fun setUp(context: Context) {
        try {
            // Store application context
            appContext = context.applicationContext

            // Initialize vibrator
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

            // Initialize preferences
            preferences = CategoryPrefs.getInstance(context)
                ?: throw IllegalStateException("Failed to initialize ZWEPreferences")

            // Initialize media player with error handling
            try {
                mediaPlayer = MediaPlayer.create(
                    context,
                    R.raw.zipper_slide
                )
            } catch (e: Exception) {
                Log.e("ZWZipperTouchListener", "Failed to create MediaPlayer", e)
                // Continue without sound if it fails
            }

            // Zipper offset: 18% of the left chain bitmap width
            zipperOffset = WallpaperCache.leftBitmap?.width?.div(100)?.times(18)?.toDouble() ?: 0.0

            // Set last, so a throw anywhere above leaves initialize refusing to run. The offset
            // above divides as integers before scaling: a 250-pixel chain bitmap gives 250 / 100 =
            // 2, times 18 = 36.
            initialized = true
        } catch (e: Exception) {
            Log.e("ZWZipperTouchListener", "Failed to initialize", e)
            throw e
        }
    }

    /**
     * Moves the zipper so its vertical center follows the finger, but only while the finger is
     * lower than half the zipper's height; x is ignored, so the zipper keeps its column. Each
     * accepted move fires a 100 ms vibration when enabled, using VibrationEffect on API 26 and
     * later and the older duration call below that.
     */
    private fun onDragMove(shape: Shape, x: Double, y: Double) {
        if (dragging && y > shape.getHeight() / 2) {
            lastPosition = shape.getY()
            shape.setY(y - shape.getHeight() / 2)

            if (AppSettings.vibrationEnabled) {
                val vb = vibrator
                if (vb != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vb.vibrate(
                            VibrationEffect.createOneShot(
                                100,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        vb.vibrate(100)
                    }
                }
            }
        }
    }

    /**
     * The zipper goes to the end only if its top is past a quarter of the screen and the last move
     * did not go up. On a 2400-pixel screen, y = 700 after lastPosition 690 animates to the end,
     * while y = 700 after 720, or any y up to 600, animates back. The sound is then paused and
     * rewound so the next drag starts it from the beginning.
     */
    private fun onDragEnd(shape: ImageShape, x: Double, y: Double) {
        dragging = false

        if (shape.getY() > Screen.height / 4.0 && shape.getY() >= lastPosition) {
            animateToEnd()
        } else {
            animateToStart()
        }

        val mPlayer = mediaPlayer
        if (mPlayer != null && mPlayer.isPlaying) {
            mPlayer.pause()
            mPlayer.seekTo(0)
        }
    }

    /**
     * The running Tween is cancelled first so the animation and the finger do not both move the
     * zipper. The sound starts looping only if sound is on and it is not already playing.
     */
    private fun onDragStart(x: Double, y: Double) {
        dragging = true
        animation?.cancel()

        if (AppSettings.soundEnabled) {
            val mPlayer = mediaPlayer
            if (mPlayer != null && !mPlayer.isPlaying) {
                mPlayer.start()
                mPlayer.isLooping = true
            }
        }
    }

    private fun bindListeners(shape: ImageShape) {
        shape.setOnDragStart(::onDragStart)
        // A closure is used here because onDragEnd needs the ImageShape it will animate.
        shape.setOnDragEnd { x, y -> onDragEnd(shape, x, y) }
        shape.setOnDrag(::onDragMove)
        shape.setOnPositionChanged(::onPositionChanged)
    }

    /**
     * Needs setUp to have finished, the root layer to exist and the zipper bitmap to be cached.
     * Each missing piece throws IllegalStateException, which is logged and rethrown.
     */
    fun initialize() {
        try {
            if (!initialized) {
                throw IllegalStateException("ZWZipperTouchListener must be initialized before calling Inicial()")
            }

            // Check if game adapter is properly set up
            val mainLayer = ZWGameAdapter.rootLayer
            if (mainLayer == null) {
                throw IllegalStateException("Main rectangle is null")
            }

            // Create and add image shape
            val zipperBitmap = WallpaperCache.zipBitmap
            if (zipperBitmap == null) {
                throw IllegalStateException("Zipper image is null")
            }

            val newZipper = ImageShape(
                x = 0.0,
                y = 0.0,
                width = zipperBitmap.width.toDouble(),
                height = zipperBitmap.height.toDouble(),
                image = zipperBitmap
            )

            // The new zipper is added to the layer before zipper is assigned at the end, so a
            // later throw leaves it on the layer while zipper keeps its previous value.
            mainLayer.addChild(newZipper)

            // Calculate and set position
            val screenWidth = Screen.width
            val zipperWidth = newZipper.getWidth()
            // Example: a 1080 screen, a 200-wide zipper and offset 36 give x = 540 - 100 - 18 =
            // 422.
            val newPosition = (screenWidth / 2) - (zipperWidth / 2) - (zipperOffset / 2)

            newZipper.setX(newPosition)

            // Set up listeners
            bindListeners(newZipper)

            zipper = newZipper
        } catch (e: Exception) {
            Log.e("ZWZipperTouchListener", "Failed to initialize zipper view", e)
            throw e
        }
    }

    /**
     * Each reported y change of the zipper redraws all strips from its current y.
     */
    private fun onPositionChanged(shape: Shape) {
        updateZippers(shape.getY() - 0.0)
    }

    /**
     * A strip the zipper has not passed is drawn closed. A passed strip opens by an eased amount
     * based on progress, the distance the zipper's y is below the strip's top, and is fully open
     * once progress passes half the screen height. Logs and returns early if ZipperView has not
     * filled either list, and skips any strip with no chain child.
     */
    fun updateZippers(zipperY: Double) {
        val leftList = ZipperView.leftParts

        if (leftList == null || leftList.isEmpty()) {
            Log.e("ZWZipperTouchListener", "Left or right zipper parts are not initialized")
            return
        }

        val rightList = ZipperView.rightParts

        if (rightList == null || rightList.isEmpty()) {
            Log.e("ZWZipperTouchListener", "Left or right zipper parts are not initialized")
            return
        }

        val size = ZipperView.leftParts!!.size

        for (index in 0 until size) {
            val leftPart = ZipperView.leftParts!![index]
            val leftChildren = leftPart.getChildren()

            if (leftChildren == null || leftChildren.isEmpty()) {
                Log.e("ZWZipperTouchListener", "No children found for uimagePart")
            } else if (zipperY > leftPart.getY()) {
                // Left part narrows from half the screen towards the spacing
                val start = Screen.width / 2.0
                var partWidth = ZipperView.spacing
                val progress = zipperY - leftPart.getY()
                val halfHeight = Screen.height / 2.0
                // The eased value is always computed but is applied only while progress is within
                // half the screen height. Past that point the width stays at spacing, the fully
                // open width.
                val eased = Easings.ease(easing, progress, start, partWidth, halfHeight)
                if (progress <= halfHeight) {
                    partWidth = eased
                }

                leftPart.setWidth(partWidth)

                val clip = leftPart.clippingRect
                // The clip follows the part's share of the screen. A 540-wide part on a 1080
                // screen gives ratio 0.5, so half the bitmap width is shown, and the strip and its
                // slice shrink together.
                val widthRatio = leftPart.getWidth() / Screen.width
                clip.setWidth(leftPart.getBitmap().width * widthRatio)

                val imageShape = leftPart.getChildren()[0] as ImageShape
                imageShape.setX(leftPart.getRight() - imageShape.getWidth() + ZipperView.offset + ZipperView.spacing)

                // A chain right of the first quarter of the screen rotates toward -bounceDistance
                // over a quarter screen height of progress. Once it is left of that, a second
                // curve from -bounceDistance to 0, using progress minus a quarter height, applies
                // until progress reaches half the screen height; after that the rotation is 0.
                if (imageShape.getX() > Screen.width / 4.0) {
                    imageShape.setRotation(Easings.ease(easing, progress, 0.0, -bounceDistance, halfHeight / 2.0))
                } else if (progress < halfHeight) {
                    val quarterHeight = halfHeight / 2.0
                    imageShape.setRotation(
                        Easings.ease(easing, progress - quarterHeight, -bounceDistance, 0.0, quarterHeight)
                    )
                } else {
                    imageShape.setRotation(0.0)
                }
            } else {
                // Closed state: half-screen width, half of the bitmap clipped and the chain
                // unrotated. This branch also restores strips when the zipper moves back up.
                leftPart.setWidth(Screen.width / 2.0)

                val imageShape = leftPart.getChildren()[0] as ImageShape

                leftPart.clippingRect.setWidth((leftPart.getBitmap().width / 2).toDouble())

                imageShape.setX(leftPart.getRight() - imageShape.getWidth() + ZipperView.offset + ZipperView.spacing)
                imageShape.setRotation(0.0)
            }
        }

        var index = 0
        while (true) {
            // The list is read again on each pass, and the loop exits only when index reaches its
            // size.
            val rightParts = ZipperView.rightParts!!

            if (index >= rightParts.size) {
                return
            }

            val rightPart = rightParts[index]
            val rightChildren = rightPart.getChildren()

            if (rightChildren == null || rightChildren.isEmpty()) {
                Log.e("ZWZipperTouchListener", "No children found for uimagePart2")
                index++
                continue
            }

            val imageShape = rightPart.getChildren()[0] as ImageShape

            if (zipperY > rightPart.getY()) {
                // Right part slides from the center towards the screen edge
                val start = Screen.width / 2.0 + ZipperView.spacing
                var partX = Screen.width
                val progress = zipperY - rightPart.getY()
                val halfHeight = Screen.height / 2.0
                val eased = Easings.ease(easing, progress, start, partX, halfHeight)
                if (progress <= halfHeight) {
                    partX = eased
                }

                rightPart.setX(partX)
                // The clip x is the strip's x as a fraction of the screen, scaled to the bitmap,
                // minus one pixel: x 567 on a 1080 screen with a 1080 bitmap gives 566.
                rightPart.clippingRect.setX(rightPart.getX() / Screen.width * rightPart.getBitmap().width - 1.0)

                // Mirrors the left side. Rotation heads toward +bounceDistance while the strip's
                // left edge is in the first three quarters of the screen, then eases back toward 0
                // while the strip is still on screen, then is 0.
                if (rightPart.getLeft() < Screen.width / 4.0 * 3.0) {
                    imageShape.setRotation(Easings.ease(easing, progress, 0.0, bounceDistance, halfHeight / 2.0))
                } else if (rightPart.getX() < Screen.width) {
                    val quarterHeight = halfHeight / 2.0
                    imageShape.setRotation(
                        Easings.ease(easing, progress - quarterHeight, bounceDistance, 0.0, quarterHeight)
                    )
                } else {
                    imageShape.setRotation(0.0)
                }
            } else {
                // Closed state: the strip returns to center plus spacing with half-screen width,
                // and its clip is realigned.
                rightPart.setX(Screen.width / 2.0 + ZipperView.spacing)
                rightPart.setWidth(Screen.width / 2.0)
                rightPart.clippingRect.setX(rightPart.getX() / Screen.width * rightPart.getBitmap().width - 1.0)
                imageShape.setRotation(0.0)
            }

            index++
        }
    }

    /**
     * Builds an easeOutQuad Tween on the zipper over Dimensions.duration and stores it so the next
     * drag can cancel it. Throws if initialize has not set the zipper.
     */
    fun animateToStart() {
        val shape = zipper!!

        animation = Tween(
            shape,
            shape.getX(),
            0.0,
            Dimensions.duration.toDouble(),
            Easing.easeOutQuad,
            0.0
        )
    }

    /**
     * Same as animateToStart, but passes Screen.height * 2.0 where it passes 0.0, and twice the
     * duration.
     */
    private fun animateToEnd() {
        val shape = zipper!!
        animation = Tween(
            shape, shape.getX(),
            Screen.height * 2.0,
            (Dimensions.duration * 2).toDouble(),
            Easing.easeOutQuad,
            0.0
        )
    }

}
