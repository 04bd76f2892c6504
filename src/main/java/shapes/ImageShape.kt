/*
 * Extends Shape by drawing a bitmap in drawSelf; position, children and opacity still come from
 * Shape.
 */
package shapes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

/** A bitmap scaled to the shape's rectangle, turned by its rotation about its centre. */
open class ImageShape(x: Double, y: Double, width: Double, height: Double, private val image: Bitmap) :
    Shape(x, y, width, height) {

    override fun drawSelf(canvas: Canvas) {
        val w = getWidth().toFloat()
        val h = getHeight().toFloat()
        canvas.save()
        // Shape.draw has already moved the canvas to this shape's corner, so w/2, h/2 is the
        // centre. The restore below keeps the rotation off the children that draw draws next.
        canvas.rotate(angle.toFloat(), w / 2, h / 2)
        // A null source rect takes the whole bitmap and stretches it to w by h: a 100x50 bitmap in
        // a 200x200 shape is scaled twice across and four times down.
        canvas.drawBitmap(image, null, RectF(0f, 0f, w, h), paint)
        canvas.restore()
    }
}
