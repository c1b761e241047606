/*
 * Inserts a reorder or in-order barrier into a Canvas: on API 29 and up it calls qw.a.a, and below
 * that it calls hidden Canvas methods looked up by reflection once and cached in the shared
 * fields. The same singleton also serves as a no-op implementation of fy3 and a85, and as a
 * SuccessContinuation that turns any success into a finished Task holding true.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object CanvasBarrierHelper : SuccessContinuation<Any?, Boolean>, fy3, a85 {
    @JvmField
    var barrierReflectionReady = false
    @JvmField
    var reorderBarrierMethod: Method? = null
    @JvmField
    var inorderBarrierMethod: Method? = null

    @SuppressLint("SoonBlockedPrivateApi")
    @JvmStatic
    fun insertBarrier(canvas: Canvas, reordered: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 29) {
            qw.a.a(canvas, reordered)
            return
        }
        // The lookup runs only once: the flag is set even when a lookup threw, so later calls find
        // null methods and silently do nothing instead of retrying.
        if (!barrierReflectionReady) {
            try {
                if (sdkInt == 28) {
                    // On API 28 the hidden methods are looked up through a reflective getDeclaredMethod call
                    val classClass = Class::class.java
                    val emptyClassArray = arrayOfNulls<Class<*>>(0)
                    val declaredMethodGetter = classClass.getDeclaredMethod("getDeclaredMethod", String::class.java, emptyClassArray::class.java)
                    reorderBarrierMethod = declaredMethodGetter.invoke(Canvas::class.java, "insertReorderBarrier", arrayOfNulls<Class<*>>(0)) as Method
                    inorderBarrierMethod = declaredMethodGetter.invoke(Canvas::class.java, "insertInorderBarrier", arrayOfNulls<Class<*>>(0)) as Method
                } else {
                    reorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier", *arrayOfNulls<Class<*>>(0))
                    inorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier", *arrayOfNulls<Class<*>>(0))
                }
                reorderBarrierMethod?.isAccessible = true
                inorderBarrierMethod?.isAccessible = true
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NoSuchMethodException) {
            }
            barrierReflectionReady = true
        }
        // Only one of the two methods runs per call, chosen by reordered; a method left null by a
        // failed lookup makes the call a no-op, and invocation errors are dropped.
        try {
            if (reordered) {
                reorderBarrierMethod?.invoke(canvas, *arrayOfNulls<Any>(0))
            }
            if (!reordered) {
                inorderBarrierMethod?.invoke(canvas, *arrayOfNulls<Any>(0))
            }
        } catch (e: IllegalAccessException) {
            return
        } catch (e: InvocationTargetException) {
        }
    }

    /**
     * a, b, c and d do nothing; b always answers null and d only casts its argument to c65.
     */
    override fun a(i: Int) {}

    override fun b(key: h72): g03.a? {
        return null
    }

    override fun c(key: h72, bitmap: Bitmap, flag: Boolean) {}

    override fun d(obj: Any?) {
        val value = obj as c65?
    }

    /**
     * The input is ignored; every call returns an already completed Task with true.
     */
    override fun then(obj: Any?): Task<Boolean> {
        val result = obj as Void?
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }
}
