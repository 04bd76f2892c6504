package app.wallpaper

/** Feedback while the zipper is dragged: the slide sound and the vibration. */
object AppSettings {
    @JvmStatic
    var soundEnabled = true

    @JvmStatic
    var vibrationEnabled = true
}
