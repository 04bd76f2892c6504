/*
 * Replaces the base rectangle fill with a line of text drawn by the shared paint. setColor and
 * setFontSize both change that paint directly.
 */
package shapes

import android.graphics.Canvas

/** A line of text drawn from the shape's top left corner. */
class TextShape(x: Double, y: Double, width: Double, height: Double, private val text: String) :
    Shape(x, y, width, height) {

    fun setFontSize(size: Double) {
        paint.textSize = size.toFloat()
    }

    override fun setColor(c: Int) {
        // Sets the whole paint colour, alpha included, which replaces any opacity set earlier by
        // setAlpha.
        paint.color = c
    }

    override fun drawSelf(canvas: Canvas) {
        // ascent is negative, so its negation puts the baseline that far below the top and the
        // tallest glyphs touch y 0.
        canvas.drawText(text, 0f, -paint.ascent(), paint)
    }
}
