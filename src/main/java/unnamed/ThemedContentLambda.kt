/*
 * Passes the k field of the vh4.a_4 local to j94.a, along with the c44.q result keyed -819891143
 * that wraps ScaffoldContentLambda(content, key), and changed flags 48.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import kotlin.jvm.internal.Lambda

class ThemedContentLambda(
    val content: Function2<Composer, Int, Unit>,
    val key: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Skips only when (p2 and 0xb) equals 2 and the composer is skipping; any other masked
        // value forces the call.
        if ((p2 and 0xb xor 2) != 0 || !p1.skipping) {
            j94.a(p1.consume(vh4.a_4).k,
                c44.q(p1, -819891143, ScaffoldContentLambda(content, key)) as Function2<Composer, Int, Unit>,
                p1,
                48)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
