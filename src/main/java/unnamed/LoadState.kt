/*
 * Result type with three states: Loading carries nothing, Loaded carries data and Failed carries a
 * Throwable. Loaded and Failed compare and hash by their payload. Loading keeps identity equality,
 * so two separate Loading instances are never equal.
 */
package unnamed

sealed class LoadState<out T> {
    class Loading<out T> : LoadState<T>()

    class Loaded<out T>(val data: T) : LoadState<T>() {
        override fun toString(): String {
            return "Loaded(data=$data)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loaded<*>) return false

            // Data may be null, and two Loaded values holding null are equal.
            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            // Null data hashes to 0, which stays consistent with equals treating two nulls as
            // equal.
            return data?.hashCode() ?: 0
        }
    }

    class Failed<out T>(val error: Throwable) : LoadState<T>() {
        override fun toString(): String {
            return "Failed(error=$error)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed<*>) return false

            // Throwable uses identity equality unless its subclass overrides equals. So usually
            // only the same exception object makes two Failed values equal.
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }
    }

}
