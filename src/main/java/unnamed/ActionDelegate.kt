/*
 * Adapts vl0 to a callback: each b() call is forwarded to callback.a().
 */
package unnamed

class ActionDelegate(val callback: n93.a) : vl0 {
    override fun b() {
        callback.a()
    }
}
