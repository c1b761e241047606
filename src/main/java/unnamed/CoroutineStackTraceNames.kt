package unnamed

class CoroutineStackTraceNames {
    companion object {
        @JvmField
        val baseContinuationName: String? = runCatching {
            Class.forName("cm").canonicalName
        }.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

        init {
            // Looked up as well, but the result is not kept
            runCatching {
                CoroutineStackTraceNames::class.java.canonicalName
            }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
        }
    }
}
