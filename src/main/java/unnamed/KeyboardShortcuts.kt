/*
 * Builds one key event mapper when the object is first used, turning a KeyEvent into an integer
 * action code chosen by the held modifier keys and the key. The key code goes through to4.d and is
 * matched with qp1.a against h42 entries; a result of 0 means no match, and the event is then
 * handed to a fallback aq1 mapper.
 */
package unnamed

import android.view.KeyEvent

object KeyboardShortcuts {
    @JvmField
    val keyEventMapper: zp1

    init {
        val fallback: zp1 = aq1()
        keyEventMapper = object : zp1 {
            override fun a(event: KeyEvent): Int {
                val action: Int
                // Shift plus Ctrl is tested before Ctrl alone, or the Ctrl branch would take those
                // events: the h42.i key gives 35 with both held but 4 with Ctrl only.
                if (event.isShiftPressed && event.isCtrlPressed) {
                    val key = to4.d(event.keyCode)
                    action = if (qp1.a(key, h42.i)) {
                        35
                    } else if (qp1.a(key, h42.j)) {
                        36
                    } else if (qp1.a(key, h42.k)) {
                        38
                    } else if (qp1.a(key, h42.l)) {
                        37
                    } else {
                        0
                    }
                } else if (event.isCtrlPressed) {
                    val key = to4.d(event.keyCode)
                    action = if (qp1.a(key, h42.i)) {
                        4
                    } else if (qp1.a(key, h42.j)) {
                        3
                    } else if (qp1.a(key, h42.k)) {
                        6
                    } else if (qp1.a(key, h42.l)) {
                        5
                    } else if (qp1.a(key, h42.d)) {
                        20
                    } else if (qp1.a(key, h42.t)) {
                        23
                    } else if (qp1.a(key, h42.s)) {
                        22
                    } else if (qp1.a(key, h42.h)) {
                        43
                    } else {
                        0
                    }
                } else if (event.isShiftPressed) {
                    val key = to4.d(event.keyCode)
                    action = if (qp1.a(key, h42.o)) {
                        33
                    } else if (qp1.a(key, h42.p)) {
                        34
                    } else {
                        0
                    }
                } else {
                    action = 0
                }
                // 0 is reserved for no match, so no branch may use it as an action code.
                return if (action == 0) fallback.a(event) else action
            }
        }
    }
}
