package unnamed

abstract class TextHolder : LineBreakerBase {
    @JvmField
    var text: String?
    @JvmField
    val pairBuffer: IntArray

    init {
        text = null
        // Two slots hold a start and end pair for rangeOf.
        pairBuffer = IntArray(2)
    }

    // Returns the shared buffer filled with the range, or null for an empty or negative range
    fun rangeOf(start: Int, end: Int): IntArray? {
        if (start < 0 || end < 0 || start == end) {
            return null
        }
        // Every call reuses the same array, so a returned range is overwritten by the next call.
        pairBuffer[0] = start
        pairBuffer[1] = end
        return pairBuffer
    }

    open fun setText(text: String) {
        this.text = text
    }

    @JvmName(name = "getText")
    fun getText(): String {
        // Reading before setText throws, just like an unset lateinit property.
        return text ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }
}
