package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * A row of maxRating stars, each starSize wide with margin on both sides. Touches go through
 * RatingBarTouchListener, which turns the touch position into a rating.
 */
class ZWStarRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    var isIndicator = false
    val starSize = 32 * resources.displayMetrics.density
    val margin = 4 * resources.displayMetrics.density
    var stepSize = 1f
    val maxRating = 5f
    var rating = 0f
        private set

    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0xC1, 0x07) }
    private val star = Path()

    init {
        setOnTouchListener(RatingBarTouchListener(this))
    }

    /** The rating at x, rounded up to a whole step and capped at maxRating. */
    fun calculateRating(x: Float, starWidth: Float, step: Float): Float {
        val stepped = ceil(x / starWidth / step) * step
        return stepped.coerceIn(0f, maxRating)
    }

    fun setRating(value: Float, fromUser: Boolean) {
        rating = value.coerceIn(0f, maxRating)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cell = starSize + 2 * margin
        setMeasuredDimension(
            resolveSize((cell * maxRating).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(cell.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = starSize + 2 * margin
        for (i in 0 until maxRating.toInt()) {
            val left = paddingLeft + i * cell + margin
            buildStar(left + starSize / 2, paddingTop + cell / 2, starSize / 2)
            canvas.drawPath(star, emptyPaint)
            // The part of this star covered by the rating is drawn filled on top.
            val covered = (rating - i).coerceIn(0f, 1f)
            if (covered > 0f) {
                canvas.save()
                canvas.clipRect(left, 0f, left + starSize * covered, height.toFloat())
                canvas.drawPath(star, filledPaint)
                canvas.restore()
            }
        }
    }

    private fun buildStar(cx: Float, cy: Float, radius: Float) {
        star.reset()
        for (k in 0 until 10) {
            val r = if (k % 2 == 0) radius else radius * 0.45f
            val angle = Math.PI / 5 * k - Math.PI / 2
            val x = cx + (r * cos(angle)).toFloat()
            val y = cy + (r * sin(angle)).toFloat()
            if (k == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
    }
}
