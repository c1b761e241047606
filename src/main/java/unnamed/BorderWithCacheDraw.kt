/*
 * Builds a border-drawing callback from width, shape and the brush held in state. It scales width
 * by density and, if that is negative or minDimension is not positive, returns
 * drawWithCache.h(dq.a); otherwise it derives a stroke width, chooses between filling and
 * outlining, and picks a drawing by the outline's zh2 subtype. Only the rounded case that cz0.H
 * rejects touches borderBrushState, where it keeps a path between calls.
 */
package unnamed

import android.graphics.PorterDuffColorFilter
import android.os.Build
import java.util.Objects
import kotlin.NoWhenBranchMatchedException

class BorderWithCacheDraw(
    @JvmField val width: Float,
    @JvmField val shape: fh3,
    @JvmField val borderBrushState: l13<zp>,
    @JvmField val state: vs,
) : (su) -> eo0 {

    override fun invoke(drawWithCache: su): eo0 {
        val widthPx = drawWithCache.density * width
        var fillArea = true
        val result: eo0
        if (!(widthPx >= 0f && zi3.c(drawWithCache.c()) > 0f)) {
            result = drawWithCache.h(dq.a)
        } else {
            // When qm0.a(width, 0f) holds the stroke is 1 px; otherwise the scaled width is
            // rounded up, so 1.2 at density 2 gives ceil(2.4) = 3.
            val strokeWidthPx = if (qm0.a(width, 0f)) {
                1f
            } else {
                Math.ceil((drawWithCache.density * width).toDouble()).toFloat()
            }
            val minDimension = zi3.c(drawWithCache.c())
            val two = 2f
            // The stroke is capped at half of minDimension, rounded up: width 1.5 at density 2
            // with minDimension 10 gives min(3, ceil(5)) = 3, and halfStroke is 1.5.
            val strokeWidth = Math.min(strokeWidthPx, Math.ceil((minDimension / two).toDouble()).toFloat())
            val halfStroke = strokeWidth / two
            var topLeft = fz2.b(halfStroke, halfStroke)
            val borderSize = c44.a(zi3.d(drawWithCache.c()) - strokeWidth, zi3.b(drawWithCache.c()) - strokeWidth)
            // fillArea stays true only when two strokes exceed minDimension: a stroke of 3 with
            // minDimension 5 gives 6 > 5 and fills, while minDimension 10 outlines.
            if (!(two * strokeWidth > zi3.c(drawWithCache.c()))) {
                fillArea = false
            }
            val outline = shape.a(drawWithCache.c(), drawWithCache.layoutDirection, drawWithCache)
            if (outline is zh2.a) {
                val brush = state
                if (!fillArea) {
                    if (brush is am3) {
                        val color = brush.b
                        @Suppress("UNUSED_VARIABLE")
                        val nativeColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                            qp.a.a(color, 5)
                        } else {
                            PorterDuffColorFilter(wx1.E(color), l7.b(5))
                        }
                    }
                    Objects.requireNonNull(outline)
                    throw NullPointerException()
                }
                result = drawWithCache.h(eq(outline, brush))
            } else if (outline is zh2.c) {
                val cacheState = borderBrushState
                val brush = state
                if (cz0.H(outline.a)) {
                    val cornerRadius = outline.a.e
                    val stroke = cy3(strokeWidth, 0f, 0, 0, 30)
                    result = drawWithCache.h(gq(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                } else {
                    // The path is created once, stored in the cache taken from borderBrushState
                    // and refilled on every later call.
                    val cache = cq.c(cacheState)
                    var path = cache.d
                    if (path == null) {
                        path = fz2.f()
                        cache.d = path
                    }
                    val roundRect = outline.a
                    path.a()
                    path.k(roundRect)
                    // An outline adds an inner shape inset by strokeWidth, each corner radius
                    // passed with strokeWidth through cq.d, and merges it into path with path.g.
                    if (!fillArea) {
                        val inner = fz2.f()
                        val innerWidth = roundRect.c - roundRect.a - strokeWidth
                        val innerHeight = roundRect.d - roundRect.b - strokeWidth
                        val topLeftRadius = cq.d(roundRect.e, strokeWidth)
                        val topRightRadius = cq.d(roundRect.f, strokeWidth)
                        val bottomLeftRadius = cq.d(roundRect.h, strokeWidth)
                        val bottomRightRadius = cq.d(roundRect.g, strokeWidth)
                        // The radii reach r73 in roundRect field order e, f, g, h.
                        val innerRect = r73(strokeWidth, strokeWidth, innerWidth, innerHeight, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                        inner.k(innerRect)
                        path.g(path, inner, 0)
                    }
                    result = drawWithCache.h(hq(path, brush))
                }
            } else {
                if (outline !is zh2.b) {
                    throw NoWhenBranchMatchedException()
                }
                val brush = state
                if (fillArea) {
                    topLeft = xf2.c
                }
                val size = if (fillArea) drawWithCache.c() else borderSize
                // Filling starts at xf2.c with the full size and style f01.d; outlining uses the
                // inset topLeft, borderSize and a stroke of strokeWidth.
                val style: ni3 = if (fillArea) f01.d else cy3(strokeWidth, 0f, 0, 0, 30)
                result = drawWithCache.h(fq(brush, topLeft, size, style))
            }
        }
        return result
    }
}
