package model;

import java.io.Serializable;

/**
 * One wallpaper of a category as the wallpaper API and CategoryCache give it: "big_thumb" is the
 * full image (path) and "small_thumb" the grid thumbnail (imageUrl), both absolute URLs once
 * cached. name is the category it was read under. Serializable for the "arr" and "wallpapers"
 * extras.
 */
public class WallpaperItem implements Serializable {
    private final String path;
    private final String imageUrl;
    private final String name;

    public WallpaperItem(String path, String imageUrl, String name) {
        this.path = path;
        this.imageUrl = imageUrl;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
