/*
 * Holds the theme list response that Gson fills from JSON: a status, three path strings and the
 * categories. Its equals, hashCode and toString read every lateinit field, so calling them before
 * all five are set throws.
 */
package theme

import com.google.gson.annotations.SerializedName

class ThemeResponse{
    /**
     * Private, so within this class it is read only by equals, hashCode and toString.
     */
    @SerializedName("status") private lateinit var status:String
    @SerializedName("bundle_path") lateinit var bundlePath:String
    @SerializedName("thumb_small_path") lateinit var thumbSmallPath:String
    @SerializedName("thumb_big_path") lateinit var thumbBigPath:String
    @SerializedName("data") lateinit var data: ArrayList<ThemeCategory>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeResponse) return false

        if (status != other.status) return false
        if (bundlePath != other.bundlePath) return false
        if (thumbSmallPath != other.thumbSmallPath) return false
        if (thumbBigPath != other.thumbBigPath) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Mixes the five field hashes with 31 in declaration order, and the hash of data comes from
     * its ThemeCategory items.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + bundlePath.hashCode()
        result = 31 * result + thumbSmallPath.hashCode()
        result = 31 * result + thumbBigPath.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZWThemeResponse(status=$status, bundle_path=$bundlePath, thumb_small_path=$thumbSmallPath, thumb_big_path=$thumbBigPath, dataArrayList=$data)"
    }


}
