package motion

object Easings {
    /**
     * The value at time t of a change from [from] to [to] that takes [duration]; t is clamped to
     * 0..duration.
     */
    @JvmStatic
    fun ease(type: Easing, t: Double, from: Double, to: Double, duration: Double): Double {
        val p = if (duration <= 0.0) 1.0 else (t / duration).coerceIn(0.0, 1.0)
        val f = when (type) {
            Easing.easeOutQuad -> 1.0 - (1.0 - p) * (1.0 - p)
            Easing.easeinOutbounce ->
                if (p < 0.5) (1.0 - outBounce(1.0 - 2.0 * p)) / 2.0 else (1.0 + outBounce(2.0 * p - 1.0)) / 2.0
        }
        return from + (to - from) * f
    }

    private fun outBounce(p: Double): Double {
        val n = 7.5625
        val d = 2.75
        return when {
            p < 1.0 / d -> n * p * p
            p < 2.0 / d -> (p - 1.5 / d).let { n * it * it + 0.75 }
            p < 2.5 / d -> (p - 2.25 / d).let { n * it * it + 0.9375 }
            else -> (p - 2.625 / d).let { n * it * it + 0.984375 }
        }
    }
}
