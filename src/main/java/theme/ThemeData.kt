/*
 * Describes one theme entry, mapped by Gson from JSON keys and sent through Android parcels. The
 * parcel constructor reads four strings and one byte in the exact order writeToParcel writes them,
 * and changing the order or count on one side alone would mix up the fields. equals and hashCode
 * cover the same five fields, so equal objects hash alike.
 */
package theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThemeData(@SerializedName("Is_Preimum") var isPreimum:String,@SerializedName("GameobjectName") val gameObjectName:String,@SerializedName("Theme_Bundle") val themeBundle:String,
                @SerializedName("Thumnail_Small") val thumnailSmall:String, @SerializedName("isNewRealise") val newRealise:Boolean):
    Parcelable {
    /**
     * Null strings read from the parcel become empty strings, and any nonzero byte counts as true.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readByte() != 0.toByte()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeData) return false

        if (isPreimum != other.isPreimum) return false
        if (gameObjectName != other.gameObjectName) return false
        if (themeBundle != other.themeBundle) return false
        if (thumnailSmall != other.thumnailSmall) return false
        if (newRealise != other.newRealise) return false

        return true
    }

    /**
     * Combines the field hashes with the multiplier 31, in the order the fields are compared in
     * equals.
     */
    override fun hashCode(): Int {
        var result = isPreimum.hashCode()
        result = 31 * result + gameObjectName.hashCode()
        result = 31 * result + themeBundle.hashCode()
        result = 31 * result + thumnailSmall.hashCode()
        result = 31 * result + newRealise.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZWThemeData(isPreimum=$isPreimum, gameObjectName=$gameObjectName, themeBundle=$themeBundle, thumnailSmall=$thumnailSmall, isNewRealise=$newRealise)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeData>  = object : Parcelable.Creator<ThemeData>  {
            override fun createFromParcel(source: Parcel): ThemeData  = ThemeData (source)
            override fun newArray(size: Int): Array<ThemeData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(isPreimum)
        writeString(gameObjectName)
        writeString(themeBundle)
        writeString(thumnailSmall)
        // The flag is stored as one byte, 1 for true and 0 for false, to match the readByte check
        // in the parcel constructor.
        writeByte(if (newRealise) 1.toByte() else 0.toByte())
    }
}
