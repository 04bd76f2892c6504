/*
 * Holds a named category of themes that Gson fills from JSON keys and that is passed between
 * Android components as a Parcelable. The parcel constructor reads the name and then the typed
 * list in the same order writeToParcel writes them, so the two must change together.
 */
package theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThemeCategory(@SerializedName("Cat_Name") val catName:String,@SerializedName("themes") val themeArrayList: ArrayList<ThemeData>):Parcelable{
    /**
     * A null name read from the parcel becomes the text "null" through toString, and a missing
     * list becomes an empty one.
     */
    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.createTypedArrayList(ThemeData.CREATOR) ?: arrayListOf()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeCategory) return false

        if (catName != other.catName) return false
        // List equality compares the ThemeData items pairwise with ThemeData.equals.
        if (themeArrayList != other.themeArrayList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = catName.hashCode()
        result = 31 * result + themeArrayList.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZWThemeCategory(catName=$catName, themeArrayList=$themeArrayList)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeCategory>  = object : Parcelable.Creator<ThemeCategory>  {
            override fun createFromParcel(source: Parcel): ThemeCategory   = ThemeCategory(source)

            override fun newArray(size: Int): Array<ThemeCategory?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() =0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(catName)
        writeTypedList(themeArrayList)
    }

}
