/*
 * Hosts a platform View that a factory builds and that a typed update block is rerun on.
 * setFactory calls the factory once with this holder's context and stores the result as both
 * typedView and the inherited view. A null factory leaves any existing view in place.
 * setUpdateBlock wraps the block in the inherited update lambda, which reads typedView only when
 * it runs and skips the block while typedView is null.
 */
package unnamed

import android.content.Context
import android.view.View

class AndroidViewHolder<T : View>(context: Context, parentContext: CompositionParent?, dispatcher: ScrollDispatcher) : AndroidViewBase(context, parentContext, dispatcher) {
    private var typedView: T? = null

    private var updateBlock: (T) -> Unit = AndroidViewDefaults.defaultUpdateBlock

    private var factory: ((Context) -> T)? = null

    val viewRoot: View
        get() = this

    val subCompositionView: ComposeViewBase?
        get() = null

     internal fun getTypedView(): T? {
        return typedView
    }

    internal fun setTypedView(t: T?) {
        typedView = t
    }

     fun getFactory(): ((Context) -> T)? {
        return factory
    }

     fun setFactory(value: ((Context) -> T)?) {
        factory = value
        if (value!= null) {
            val context = getContext()
            typedView = value(context)
            view = typedView
        }
    }

     fun getUpdateBlock(): (T) -> Unit {
        return updateBlock
    }

     fun setUpdateBlock(value: (T)-> Unit) {
        updateBlock = value
        update = {
            val v = getTypedView()
            if (v!= null) getUpdateBlock()(v)
        }
    }
}
