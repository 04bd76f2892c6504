package motion

/** Easing curves that Easings.ease applies. */
enum class Easing {
    easeinOutbounce,
    easeOutQuad
}
