package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

/**
 * Held by WallpaperChildAdapter2, which reads and writes its preferences through LanguageHelper
 * and CategoryPrefs; nothing calls a member of it.
 */
class PreferenceHelper
