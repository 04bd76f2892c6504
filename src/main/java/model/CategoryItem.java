package model;

import java.io.Serializable;

/**
 * One wallpaper category of the wallpaper API: "id", "name" and "wallpaper_count" of a "data"
 * entry, plus the image shown for it (a wallpaper of the category, chosen by the screens).
 * Serializable because the screens pass lists of it as intent extras ("arrCat").
 */
public class CategoryItem implements Serializable {
    private final int id;
    private final String name;
    private String imageUrl;
    private final int wallpaperCount;
    // Page 0 comes with the category list, so loading more starts at page 1.
    private final int page = 1;

    public CategoryItem(int id, String name, String imageUrl, int wallpaperCount) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.wallpaperCount = wallpaperCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWallpaperCount() {
        return wallpaperCount;
    }

    public int getPage() {
        return page;
    }

    // Other names the screens use for the same values.
    public int getTotal() { return wallpaperCount; }

    public int getCount() { return wallpaperCount; }

    /** The cache key of the category's wallpapers, which is its name. */
    public String getFolderName() { return name; }
}
