/*
 * Builds dv0 and cx0 values by wrapping je4 records, and exposes shared default specs made through
 * cz0.N and dz2.v plus a td4/dc converter built from IntSizeToVector and VectorToIntSize. The
 * vertical builders fill a yx with an alignment from alignmentFor, a wu0 or zu0 height change, the
 * spec and the clip flag.
 */
package unnamed

@JvmField
val intSizeVectorConverter: sg4<td4, dc> = cl4.a(IntSizeToVector, VectorToIntSize) as sg4<td4, dc>

@JvmField
val floatSpringSpec: rk2<Float> = dz2.v(1.0f) as rk2<Float>

@JvmField
val floatTweenSpec: gu3<Float> = cz0.N(400.0f, null, 5)

@JvmField
val intSizeTweenSpec: gu3<il1> = cz0.N(400.0f, il1(mp4.a()), 1)

@JvmField
val intOffsetTweenSpec: gu3<nl1> = cz0.N(400.0f, nl1(to4.c(1, 1)), 1)

// Mask bits pick the defaults: 1 spec, 2 alignment, 4 clip, 8 height function.
fun expandVertically(animationSpec: j01<nl1>?, mask: Int): dv0 {
    var spec = animationSpec
    if ((mask and 1) != 0) {
        spec = cz0.N(400.0f, nl1(to4.c(1, 1)), 1)
    }
    val expandFrom = if ((mask and 2) != 0) q5.a.k else null
    val clip = (mask and 4) != 0
    val initialHeight = if ((mask and 8) != 0) vu0.a else null
    // Both !! here depend on their mask bit: with bit 2 or 8 clear the value stays null and this
    // throws, and a null spec with bit 1 clear fails at spec!!; mask 15 takes every default with
    // clip on.
    val alignment = alignmentFor(expandFrom!!)
    val heightChange = wu0(initialHeight!!)
    return ev0(je4(null, null, yx(alignment, heightChange, spec!!, clip), 11))
}

fun expandDefault(): dv0 {
    val spec: gu3<Float> = cz0.N(400.0f, null, 5)
    return ev0(je4(ty0(0.0f, spec), null, null, 14))
}

fun shrinkDefault(): cx0 {
    val spec: gu3<Float> = cz0.N(400.0f, null, 5)
    return dx0(je4(ty0(0.0f, spec), null, null, 14))
}

// Mask bits pick the defaults: 1 spec, 2 alignment, 4 clip, 8 height function.
fun shrinkVertically(animationSpec: j01<nl1>?, mask: Int): cx0 {
    var spec = animationSpec
    if ((mask and 1) != 0) {
        spec = cz0.N(400.0f, nl1(to4.c(1, 1)), 1)
    }
    val shrinkTowards = if ((mask and 2) != 0) q5.a.k else null
    val clip = (mask and 4) != 0
    val targetHeight = if ((mask and 8) != 0) yu0.a else null
    val alignment = alignmentFor(shrinkTowards!!)
    val heightChange = zu0(targetHeight!!)
    return dx0(je4(null, null, yx(alignment, heightChange, spec!!, clip), 11))
}

/**
 * Anything other than q5.a.i or q5.a.k, null included, falls back to q5.a.f.
 */
fun alignmentFor(vertical: q5.c?): q5 {
    return when {
        vertical == q5.a.i -> q5.a.c
        vertical == q5.a.k -> q5.a.h
        else -> q5.a.f
    }
}
