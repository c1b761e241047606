/*
 * Holds a chord shape as a fret plus string entries, and can be sent through a Parcel or Java
 * serialization. The parcel constructor reads fret and then strings, the same order in which
 * writeToParcel writes them. Positions are pulled from the entries with regular expressions.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.regex.Pattern

class ChordShape() : Serializable, Parcelable {
	var fret: Int = 0
	var strings: List<String>? = null

	// Entries of the form "n(m)" become pairs of numbers.
	val pressLocations: ArrayList<qk2> by lazy {
		val list = ArrayList<qk2>()
		// strings must be set before first access, or the !! throws. Entries that don't match are
		// skipped, and the pattern takes single digits only: "3(2)" gives [3, 2], while "12(1)" is
		// skipped.
		strings!!.forEach { string: String ->
			val matcher = Pattern.compile("^(\\d)\\((\\d)\\)").matcher(string)
			if (matcher.find()) {
				val listOf: ArrayList<Int> = arrayListOf(matcher.group(1)!!.toInt(), matcher.group(2)!!.toInt())
				val location = qk2()
				location.addAll(listOf)
				list.add(location)
			}
		}
		return@lazy list
	}

	constructor(parcel: Parcel) : this() {
		fret = parcel.readInt()
		strings = parcel.createStringArrayList()
	}

	/**
	 * Returns the three groups of the first entry that matches BARRE_PATTERN, for example
	 * "1..5(2)" gives [1, 5, 2]. Returns null when no entry matches.
	 */
	fun getBarreLocation(): IntArray? {
		for (string in strings!!) {
			val m = BARRE_PATTERN.matcher(string)
			if (m.find()) {
				return intArrayOf(m.group(1)!!.toInt(), m.group(2)!!.toInt(), m.group(3)!!.toInt())
			}
		}
		return null
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(fret)
		parcel.writeStringList(strings)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ChordShape> {
		val BARRE_PATTERN = Pattern.compile("(\\d)..(\\d)\\((.*?)\\)")
		override fun createFromParcel(parcel: Parcel): ChordShape {
			return ChordShape(parcel)
		}

		override fun newArray(size: Int): Array<ChordShape?> {
			return arrayOfNulls(size)
		}
	}
}
