/*
 * Serializable base for function objects that records their arity and renders toString through
 * Kotlin reflection's lambda formatting.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Lambda<out R>(override val arity: Int): FunctionBase<R>, Serializable {

    override fun toString(): String = Reflection.renderLambdaToString(this)
}
