/*
 * Builds the zipper's two columns of strips from a copy of the cached background that is scaled
 * and center-cropped to the screen. buildZipper resets spacing and both part lists, then
 * layoutParts creates partCount left strips and partCount + 1 right strips. Each strip is a
 * ZipperPart added to the root layer and to its list; it clips its own slice of the bitmap and
 * carries a chain ImageShape child. ZipperTouchListener.updateZippers later reads these lists,
 * spacing and offset, so buildZipper must run first.
 */
package zipper

import android.graphics.Bitmap
import android.util.Log
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWGameAdapter
import game.Screen
import shapes.ImageShape
import shapes.Shape
import shapes.ZipperPart

object ZipperView {
    /**
     * Strips per side. With 40 on a 1080-wide screen, the margin space used by both add methods is
     * 1080 / 88, about 12.27.
     */
    private var partCount = 40
    var spacing = 0.0
        private set
    var offset = 0.0
        private set

    /**
     * Null until buildZipper runs, and each build replaces it. Strips are added in index order,
     * from top to bottom.
     */
    var leftParts: MutableList<ZipperPart>? = null
        private set

    var rightParts: MutableList<ZipperPart>? = null
        private set

    /**
     * Left strip index i sits at top i * height and clips the same row of the bitmap's left half;
     * index 3 with 60-pixel rows starts at 180 both on screen and in the bitmap. The chain, twice
     * the row height wide, is placed from the strip width: 540 - 120 + 12.27 + 27 + 40 = 499.27 on
     * a 1080x2400 screen with a 250-wide chain bitmap.
     */
    private fun addLeftPart(
        index: Int, width: Double, height: Double,
        spriteWidth: Double, spriteHeight: Double, chainWidth: Double,
        bitmap: Bitmap?
    ) {
        val space =  Screen.width / (partCount * 2.2)
        val marginLeft = -space
        val marginTop = (index * height).toDouble()
        val clippingRect = Shape(
            x = 0.0,
            y = (index * spriteHeight).toDouble(),
            width = spriteWidth,
            height = spriteHeight
        )

        val zipperPart = ZipperPart(
            marginLeft = marginLeft,
            marginTop = marginTop,
            width = width,
            height = height,
            clippingRect = clippingRect,
            bitmap = bitmap
        )

        // If leftParts is null the part is not tracked, but it is still added to the layer.
        leftParts?.add(zipperPart)
        ZWGameAdapter.rootLayer?.addChild(zipperPart)


        val chainBitmap = WallpaperCache.leftBitmap
        if (chainBitmap != null) {
            val chainImage = ImageShape(
                x = 1.0,
                y = 1.0,
                width = height * 2,
                height = height,
                image = chainBitmap
            )
            chainImage.setX(zipperPart.getWidth() - chainImage.getWidth() + space + spacing + chainWidth)
            chainImage.setY(4.0)


            zipperPart.addChild(chainImage)
        }
    }

    /**
     * Right strips are shifted up half a row, both on screen and in the clip, so their seams fall
     * midway between the left strips' seams. The clip starts at spriteWidth, which is the bitmap's
     * right half, and the strip starts one full width plus a tenth of the margin space from the
     * left.
     */
    private fun addRightPart(
        index: Int, width: Double, height: Double,
        spriteWidth: Double, spriteHeight: Double, chainWidth: Double,
        bitmap: Bitmap?
    ) {
        val space =  Screen.width / (partCount * 2.2)
        val marginLeft = space / 10.0
        val marginTop = index * height - height / 2
        val clippingRect = Shape(
            x = spriteWidth,
            y = index * spriteHeight - spriteHeight / 2,
            width = spriteWidth,
            height = spriteHeight
        )

        val zipperPart = ZipperPart(
            marginLeft = marginLeft + width,
            marginTop = marginTop.toDouble(),
            width = width,
            height = height,
            clippingRect = clippingRect,
            bitmap = bitmap
        )

        rightParts?.add(zipperPart)
        ZWGameAdapter.rootLayer?.addChild(zipperPart)

        val chainBitmap: Bitmap? = WallpaperCache.rightBitmap
        if (chainBitmap != null) {
            val chainImage = ImageShape(
                x = 1.0,
                y = 1.0,
                width = height * 2,
                height = height,
                image = chainBitmap
            )

            Log.e("ZWZipperView--space2--->",spacing.toString())
            Log.e("ZWZipperView--chainWidth--->",chainWidth.toString())

            // Only a screen both under 2400 high and under 1080 wide leaves spacing out of the
            // chain's x. A 1080x2400 screen takes the other branch: -12.27 - 27 - 40 = -79.27.
            if (Screen.height < 2400.0 && Screen.width < 1080.0) {
                chainImage.setX(-space - chainWidth)
            }
            else{
                chainImage.setX(-space - spacing - chainWidth)
            }

            chainImage.setY(4.0)
            zipperPart.addChild(chainImage)
        }
    }

    private fun layoutParts(
        bitmapForParts: Bitmap?,
        bitmapWidth: Double,
        bitmapHeight: Double
    ) {
        // For a 1080x2400 screen and bitmap the part and sprite sizes are 540, 60, 540 and 60.
        var partWidth =  Screen.width / 2

        val partHeight =  Screen.height / partCount.toDouble()

        val spriteWidth =  (bitmapWidth / 2)
        val spriteHeight = (bitmapHeight / partCount).toDouble()

        val leftBitmap = WallpaperCache.leftBitmap
        // A fraction of the left chain bitmap width, computed in doubles: a 250-wide bitmap gives
        // 40.0. Without the bitmap it falls back to 32.0.
        val chainWidth: Double = if (leftBitmap != null) {
            leftBitmap.width / 100.0 * 16.0
        } else {
            32.0
        }

        // Each part is built in its own try, so a failure logs and skips that index while the rest
        // are still created.
        for (index in 0 until partCount) {
            try {

                addLeftPart(
                    index, partWidth, partHeight, spriteWidth, spriteHeight,
                    chainWidth, bitmapForParts
                )
            } catch (e: Exception) {
                Log.e("ZWZipperView", "Error creating left part $index", e)
            }
        }

        // The range is inclusive, giving partCount + 1 right strips (41 by default). The last one,
        // at top 40 * 60 - 30 = 2370 on a 2400 screen, reaches past the bottom edge.
        for (index in 0..partCount) {
            try {
                addRightPart(index, partWidth, partHeight, spriteWidth, spriteHeight, chainWidth, bitmapForParts)
            } catch (e: Exception) {
                Log.e("ZWZipperView", "Error creating right part $index", e)
            }
        }
    }

    /**
     * Only logs if the background is missing or recycled, or if resizing fails. Every other
     * exception is logged and swallowed, so callers cannot tell whether the lists were filled.
     */
    fun buildZipper() {
        try {
            if (WallpaperCache.backgroundBitmap == null || WallpaperCache.backgroundBitmap!!.isRecycled) {
                Log.e("ZWZipperView", "Selected background bitmap is null or recycled")
                return
            }

            Log.d("Screen--Height-->", Screen.height.toString())
            Log.d("Screen--Width-->", Screen.width.toString())

            // One column out of partCount: 1080 / 40 = 27. updateZippers uses it as a left strip's
            // fully open width.
            spacing = Screen.width / partCount.toDouble()

            leftParts = ArrayList()
            rightParts = ArrayList()

            // The mutable copy is what gets resized, so the cached background itself is not scaled
            // or recycled here.
            val bitmapForParts = WallpaperCache.backgroundBitmap!!.copy(
                WallpaperCache.backgroundBitmap!!.config, true
            )

            val resizedBitmap = resizeBitmap(
                bitmapForParts,  Screen.width.toInt(),  Screen.height.toInt()
            )

            if (resizedBitmap == null) {
                Log.e("ZWZipperView", "Failed to resize bitmap")
                return
            }

            val width = resizedBitmap.width.toDouble()
            val height = resizedBitmap.height.toDouble()

            Log.d("Screen--Height--Resize-->", Screen.height.toString())
            Log.d("Screen--Width--Resize-->", Screen.width.toString())

            layoutParts(resizedBitmap, width, height)

            // The copy is released after layout because the parts were given the resized bitmap,
            // which is kept.
            if (bitmapForParts != WallpaperCache.backgroundBitmap) {
                bitmapForParts.recycle()
            }
        } catch (e: Exception) {
            Log.e("ZWZipperView", "Error in Inicial", e)
        }
    }

    /**
     * Scales to cover the target while keeping the aspect ratio, then crops the center. For a
     * 2000x2000 source into 1080x2400, ratio 1 >= 0.45, so it scales by height to 2400x2400 and
     * crops at x = (2400 - 1080) / 2 = 660, y = 0, to 1080x2400. Returns null for a missing,
     * recycled or empty bitmap, a non-positive target, or any exception.
     */
    private fun resizeBitmap(bitmap: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap? {
        try {

            if (bitmap == null || bitmap.isRecycled || maxWidth <= 0 || maxHeight <= 0) {
                Log.e("ZWZipperView", "Invalid bitmap parameters")
                return null
            }


            val width = bitmap.width
            val height = bitmap.height

            if (width <= 0 || height <= 0) {
                Log.e("ZWZipperView", "Invalid bitmap dimensions")
                return null
            }

            val widthF = width.toFloat()
            val heightF = height.toFloat()
            val maxWidthF = maxWidth.toFloat()
            val maxHeightF = maxHeight.toFloat()

            val (scaledWidth, scaledHeight) = if (widthF / heightF >= maxWidthF / maxHeightF) {
                Pair(Math.round(widthF * (maxHeightF / heightF)), maxHeight)
            } else {
                Pair(maxWidth, Math.round(heightF * (maxWidthF / widthF)))
            }

            var scaledBitmap: Bitmap? = null
            return try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)

                val x = ((scaledBitmap.width - maxWidth)
                    .coerceAtLeast(0)) / 2

                val y = ((scaledBitmap.height - maxHeight)
                    .coerceAtLeast(0)) / 2

                val croppedWidth = maxWidth.coerceAtMost(scaledBitmap.width)
                val croppedHeight = maxHeight.coerceAtMost(scaledBitmap.height)

                Bitmap.createBitmap(scaledBitmap, x, y, croppedWidth, croppedHeight)
            } finally {
                // The intermediate scaled bitmap is recycled unless it is the input instance
                // itself.
                if (scaledBitmap != null && scaledBitmap != bitmap) {
                    scaledBitmap.recycle()
                }
            }

        }catch (e: Exception){
            Log.e("ZWZipperView","Error resizing bitmap",e)
            return null
        }
    }
}
