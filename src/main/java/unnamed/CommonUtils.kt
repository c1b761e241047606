/*
 * Collects standalone helpers: tests on pointer changes for press transitions, movement and
 * bounds, and builders that append painter or background elements to a modifier. It also packs two
 * floats into one Long and reads them back, and provides precondition checks that throw standard
 * exceptions. Most functions only compute a result from their arguments. setActivity and
 * getPlacement go through shared singletons, and the view-tag pair reads and writes a shared tag
 * id. composableLambda opens and closes its own composer group, so it must be called during
 * composition.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import app.fenvezo.R
import com.tapjoy.TJPlacement
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * Padding widens the box on every side. For a 100x50 size with 10x10 padding, x may run from -10
 * to 110 and y from -10 to 60, with both edges counted as inside.
 */
fun PointerInputChange.isOutOfBounds(size: IntSize, extendedTouchPadding: Size): Boolean {
    // Only pointer type 1 takes the extended touch padding into account.
    if (type != 1) {
        return isOutOfBounds(size)
    }
    val position = position
    val x = position.x
    val y = position.y
    val minX = -extendedTouchPadding.width
    val maxX = extendedTouchPadding.width + size.width
    val minY = -extendedTouchPadding.height
    val maxY = extendedTouchPadding.height + size.height
    return x < minX || x > maxX || y < minY || y > maxY
}

fun Modifier.paint(
    painter: Painter,
    sizeToIntrinsics: Boolean = true,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Inside,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null
): Modifier = this.then(
    PainterElement(
        painter = painter,
        sizeToIntrinsics = sizeToIntrinsics,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
)

/**
 * The result is the current position minus the previous one, so a move from (10,10) to (13,7)
 * gives (3,-3). A consumed change reports zero motion unless ignoreConsumed is set.
 */
fun PointerInputChange.positionChangeInternal(ignoreConsumed: Boolean): Offset {
    var offset = position - previousPosition
    if (!ignoreConsumed && isConsumed) {
        offset = Offset.Zero
    }
    return offset
}

/**
 * Returns `true` when [scope] is missing, or when it is not a valid anchored scope, or when it
 * matches [other] or shares its anchor.
 */
fun isScopeCompatible(scope: RecomposeScope?, other: RecomposeScope?): Boolean {
    if (scope != null) {
        // A non-null scope gives false whenever either side is not a RecomposeScopeImpl, even when
        // other is null.
        if (scope !is RecomposeScopeImpl || other !is RecomposeScopeImpl) {
            return false
        }
        // A scope counts as valid only when it has an owner and its anchor exists and is valid; an
        // invalid scope falls through to true.
        val isValid = scope.owner != null && (scope.anchor?.valid ?: false)
        if (isValid && scope != other && scope.anchor != other.anchor) {
            return false
        }
    }
    return true
}

fun setActivity(activity: Activity?) {
    // Throws NullPointerException before any other work if the runtime instance has not been
    // created.
    Objects.requireNonNull(TapjoyRuntime.instance)
    if (activity != null) {
        // A weak reference lets the activity be collected; a null argument only logs and leaves
        // the previous reference in place.
        ActivityHolder.instance.activity = WeakReference(activity)
    } else {
        TapjoyLog.error("TapjoyAPI", TapjoyErrorMessage(4, "Cannot set activity to NULL"))
    }
}

fun FloatRect.toAndroidRect(): Rect {
    // toInt truncates toward zero, so 1.9 becomes 1 and -1.9 becomes -1.
    return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}

fun Size.toRect(): FloatRect {
    return rectOf(Offset.Zero, this)
}

fun sizeOf(width: Float, height: Float): Size {
    val widthBits = java.lang.Float.floatToIntBits(width).toLong()
    val heightBits = java.lang.Float.floatToIntBits(height).toLong()
    // Width goes in the upper 32 bits and height in the lower. The mask is needed because a
    // negative height has its sign bit set, and toLong would otherwise sign-extend over the width
    // bits.
    return Size((heightBits and 0xffffffffL) or (widthBits shl 32))
}

fun Modifier.brushBackground(brush: Brush): Modifier {
    // Fully opaque, rectangular background painted with a brush instead of a solid color.
    return this.then(BackgroundElement(brush = brush, alpha = 1.0f, shape = RectangleShape))
}

fun Modifier.background(color: Color, shape: Shape): Modifier {
    return this.then(BackgroundElement(color = color, shape = shape))
}

fun Modifier.rectangleBackground(color: Color): Modifier {
    return background(color, RectangleShape)
}

/**
 * The down and up tests compare previousPressed with pressed. The plain variants return false once
 * the change is consumed; the IgnoreConsumed variants do not check consumption.
 */
fun PointerInputChange.changedToDown(): Boolean {
    return !isConsumed && !previousPressed && pressed
}

fun PointerInputChange.changedToDownIgnoreConsumed(): Boolean {
    return !previousPressed && pressed
}

fun PointerInputChange.changedToUp(): Boolean {
    return !isConsumed && previousPressed && !pressed
}

fun PointerInputChange.changedToUpIgnoreConsumed(): Boolean {
    return previousPressed && !pressed
}

/**
 * The index appears only in the exception message.
 */
fun checkElementNotNull(element: Any?, index: Int): Any {
    if (element == null) {
        throw NullPointerException("at index $index")
    }
    return element
}

/**
 * Orders packed values with the flag set first, then by their float part.
 */
fun comparePacked(first: Long, second: Long): Int {
    val firstFlagged = hasPackedFlag(first)
    if (firstFlagged != hasPackedFlag(second)) {
        // Flagged values come first whatever their floats are, so a flagged 9.0 sorts before an
        // unflagged 1.0.
        return if (firstFlagged) -1 else 1
    }
    // With equal flags, the sign of the float difference decides: 2.5 against 1.0 gives 1, and
    // equal floats give 0.
    return Math.signum(packedFloatValue(first) - packedFloatValue(second)).toInt()
}

fun composableLambda(composer: Composer, key: Int, block: Any): ComposableLambda {
    // The group key makes the remembered slot belong to this call site; the start and end calls
    // must stay paired.
    composer.startReplaceableGroup(key)
    val cached = composer.rememberedValue()
    val lambda: ComposableLambdaImpl
    if (cached === Composer.Empty) {
        lambda = ComposableLambdaImpl(key, true)
        // On first composition a tracked lambda is created and stored; later compositions reuse it
        // and only swap in the new block.
        composer.updateRememberedValue(lambda)
    } else {
        lambda = cached as ComposableLambdaImpl
    }
    lambda.update(block)
    composer.endReplaceableGroup()
    return lambda
}

fun createFontFamilyResolver(context: Context): FontFamily.Resolver {
    return FontFamilyResolverImpl(AndroidFontLoader(context), createFontResolveInterceptor(context))
}

fun findViewTreeViewModelStoreOwner(view: View): ViewModelStoreOwner? {
    // The view's own tag is checked first; after that the loop climbs parents until it finds an
    // owner or reaches a parent that is not a View, and returns null if none is found.
    var owner = view.getTag(R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
    if (owner != null) {
        return owner
    }
    var parent: ViewParent? = view.parent
    while (owner == null && parent is View) {
        val parentView: View = parent
        owner = parentView.getTag(R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
        parent = parentView.parent
    }
    return owner
}

fun getPlacement(placementName: String, listener: PlacementListener): TJPlacement {
    Objects.requireNonNull(TapjoyRuntime.instance)
    // The core placement is created under the shared lock, so concurrent callers do not interleave
    // inside the manager.
    synchronized(PlacementManager.lock) {
        val corePlacement = PlacementManager.createCorePlacement(placementName, "", "", false, false)
        return TJPlacement(corePlacement, listener)
    }
}

fun PointerInputChange.isOutOfBounds(size: IntSize): Boolean {
    val position = position
    val x = position.x
    val y = position.y
    val height = size.height
    // Edges count as inside: x equal to width or y equal to height is in bounds.
    return x < 0.0f || x > size.width || y < 0.0f || y > height
}

fun PointerInputChange.positionChange(): Offset {
    return positionChangeInternal(false)
}

fun differentBits(slot: Int): Int {
    // Each slot uses a 3-bit group starting at bit 1, and slots wrap every ten. For slot 2 the
    // shift is 7, giving 128 here and 256 in sameBits.
    return 1 shl (slot % 10 * 3 + 1)
}

fun setViewTreeViewModelStoreOwner(view: View, owner: ViewModelStoreOwner?) {
    // Passing null clears the tag, so the lookup above no longer finds an owner on this view.
    view.setTag(R.id.view_tree_view_model_store_owner, owner)
}

fun WindowInsets.combine(insets: WindowInsets): WindowInsets {
    return CombinedInsets(this, insets)
}

fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

fun checkArgumentWithMessage(expression: Boolean, errorMessage: Any?) {
    if (!expression) {
        // Any?.toString on a null message yields the text "null" rather than throwing.
        throw IllegalArgumentException(errorMessage.toString())
    }
}

fun checkNonNegative(value: Int): Int {
    if (value < 0) {
        throw IllegalArgumentException()
    }
    return value
}

fun checkNonNegativeWithMessage(value: Int, errorMessage: String?): Int {
    if (value < 0) {
        throw IllegalArgumentException(errorMessage)
    }
    return value
}

fun <T> checkNotNullWithMessage(reference: T?, errorMessage: Any?): T {
    if (reference == null) {
        throw NullPointerException(errorMessage.toString())
    }
    return reference
}

fun checkState(expression: Boolean, errorMessage: String?) {
    if (!expression) {
        throw IllegalStateException(errorMessage)
    }
}

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda {
    // Unlike composableLambda, this creates a fresh instance on each call and remembers nothing in
    // the composition.
    val lambda = ComposableLambdaImpl(key, tracked)
    lambda.update(block)
    return lambda
}

fun sameBits(slot: Int): Int {
    return 2 shl (slot % 10 * 3 + 1)
}

val Size.center: Offset
    get() = offsetOf(width / 2.0f, height / 2.0f)

/**
 * Reads the float stored in the upper 32 bits.
 */
fun packedFloatValue(packed: Long): Float {
    // shr keeps the sign, and toInt keeps only the low 32 bits, which are the former upper half.
    return java.lang.Float.intBitsToFloat((packed shr 32).toInt())
}

/**
 * Returns `true` when the lower 32 bits are not zero.
 */
fun hasPackedFlag(packed: Long): Boolean {
    // Any nonzero lower half, not just 1, counts as flagged.
    return (packed and 0xffffffffL).toInt() != 0
}
