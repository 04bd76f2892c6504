/*
 * clippingRect's x, y, width and height are read as bitmap pixels and stretched into this part's
 * own width and height. Children added to the part are drawn over it by Shape.draw.
 */
package shapes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF

/**
 * One band of the wallpaper beside the zipper: the clippingRect region of the bitmap drawn into
 * the part's own rectangle, then its chain tooth.
 */
class ZipperPart(
    marginLeft: Double,
    marginTop: Double,
    width: Double,
    height: Double,
    val clippingRect: Shape,
    private val bitmap: Bitmap?
) : Shape(marginLeft, marginTop, width, height) {

    /**
     * Throws if the part was built without a bitmap.
     */
    fun getBitmap(): Bitmap = bitmap!!

    override fun drawSelf(canvas: Canvas) {
        // With no bitmap the part draws nothing, but its children are still drawn.
        val image = bitmap ?: return
        val left = clippingRect.getX().toInt()
        val top = clippingRect.getY().toInt()
        // Values are truncated, not rounded: a clippingRect at 10.7, 0 with width 50.9 selects
        // pixels from 10 up to 60.
        val source = Rect(left, top, left + clippingRect.getWidth().toInt(), top + clippingRect.getHeight().toInt())
        canvas.drawBitmap(image, source, RectF(0f, 0f, getWidth().toFloat(), getHeight().toFloat()), paint)
    }
}
