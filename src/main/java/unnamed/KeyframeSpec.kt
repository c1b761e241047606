/*
 * Describes an animation as values at timestamps plus a total duration, recorded through
 * KeyframesBuilder. vectorize turns each recorded value into a vector with the converter and pairs
 * it with its easing. The result is a VectorizedKeyframeSpec with the same keys and duration. Two
 * specs are equal when their builders hold equal durations and equal keyframe maps, and each entry
 * compares by value and easing.
 */
package unnamed

class KeyframeSpec<T : Any?>(val config: KeyframesBuilder<T>) : KeyframeBase<T> {

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedKeyframeSpec<V> {
        val keyframes = config.keyframes
        // The LinkedHashMap keeps the builder's insertion order, so keys come out in the order
        // they were added, not sorted by time.
        val destination = LinkedHashMap<Int, Pair2<V, Easing>>(MapUtils.mapCapacity(keyframes.size))
        val iterator = keyframes.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val keyframe = entry.value
            val convertToVector = converter.convertToVector
            val vector = convertToVector(keyframe.value)
            val easing = keyframe.easing
            val pair = Pair2(vector, easing)
            destination[key] = pair
        }
        val durationMillis = config.durationMillis
        return VectorizedKeyframeSpec(destination, durationMillis)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj !is KeyframeSpec<*>) {
            return false
        }
        val first = config
        val second = (obj as KeyframeSpec<*>).config
        return first == second
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }

    class KeyframesBuilder<T> {
        @kotlin.jvm.JvmField
        val keyframes: LinkedHashMap<Int, KeyframeEntry<T>> = LinkedHashMap()

        /**
         * Used whenever no duration is set.
         */
        var durationMillis = 300

        override fun equals(other: Any?): Boolean {
            if (other !is KeyframesBuilder<*>) return false
            if (durationMillis != other.durationMillis) return false
            if (keyframes != other.keyframes) return false
            return true
        }

        /**
         * Reusing a timeStamp replaces the earlier entry; the returned entry's easing can then be
         * changed with setEasing.
         */
        fun atTime(value: T, timeStamp: Int): KeyframeEntry<T> {
            val entry = KeyframeEntry(value)
            keyframes[timeStamp] = entry
            return entry
        }

        fun setEasing(entry: KeyframeEntry<T>, easing: Easing) {
            entry.easing = easing
        }

        override fun hashCode(): Int {
            // Example: an empty map hashes to 0, so the default 300 gives 300 * 961 = 288300.
            return keyframes.hashCode() + durationMillis * 31 * 31
        }
    }

    class KeyframeEntry<T>(val value: T) {
        @JvmField
        var easing: Easing = DefaultEasing.instance

        override fun equals(obj: Any?): Boolean {
            if (obj !is KeyframeEntry<*>) {
                return false
            }
            if (value == (obj as KeyframeEntry<*>).value) {
                return easing == obj.easing
            }
            return false
        }

        override fun hashCode(): Int {
            // A null value adds 0, which leaves only the easing's hash.
            return easing.hashCode() + (if (value != null) value!!.hashCode() else 0) * 31
        }
    }
}
