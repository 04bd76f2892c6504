package utils

/** Names of the app's folders inside its data folder. */
object StorageFolders {
    /** The folder the wallpaper preview looks in for its downloaded image. */
    @JvmStatic
    fun imagesFolderName(): String = "images"
}
