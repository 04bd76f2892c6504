/*
 * Turns touches on a star rating bar into a rating. The touch's horizontal position is mapped to a
 * value, then clamped to 0 or the bar's maxRating when it falls outside the bar. The value is
 * passed to the bar's setRating with true.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.dialog

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class RatingBarTouchListener(private val ratingBar: ZWStarRatingBar) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Indicator bars still consume the touch but keep their rating.
        if (ratingBar.isIndicator) {
            return true
        }

        // Drops the fraction of the touch position, so 37.8 becomes 37.
        val x = event.x.toInt().toFloat()
        var value = 0f

        if (x >= 0 && x <= ratingBar.width) {
            val starWidth = ratingBar.starSize + (2 * ratingBar.margin)
            // With starSize 40 and margin 5 a star spans 50, so touches below 12.5 give 0.
            value = if (x < starWidth * 0.25f) {
                0f
            } else {
                // A step size of zero or less is replaced on the bar itself, so the change
                // persists after this touch.
                if (ratingBar.stepSize <= 0) ratingBar.stepSize = 0.1f
                ratingBar.calculateRating(x, starWidth, ratingBar.stepSize)
            }
        }

        // Touches left of the bar clear the rating, touches right of it select the maximum
        value = when {
            x < 0 -> 0f
            x > ratingBar.width -> ratingBar.maxRating
            else -> value
        }

        ratingBar.setRating(value, true)
        return true
    }
}
