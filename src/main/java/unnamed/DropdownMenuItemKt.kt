/*
 * Composable item that computes 3-bit dirty slots for five arguments and skips when all are
 * unchanged. Otherwise it fills in defaults (null icons, style s61.g), remembers a click lambda
 * keyed on onClick, and hands it to m9.b together with a row-content lambda. The row content
 * builds two nested layout nodes, then emits the leading icon, the item text and the trailing
 * icon. Finally it registers a lambda that calls DropdownMenuItem again.
 */
package unnamed

import app.fenvezo.R

// Bits of [changed] tell which arguments changed since the last composition;
// bits of [defaults] tell which optional arguments were left out.
fun DropdownMenuItem(
    itemName: String,
    leadingIcon: ii1?,
    trailingIcon: ii1?,
    textStyle: s61?,
    onClick: () -> Unit,
    composer: c60,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer = composer.r(421178543)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.P(itemName)) 4 else 2) or changed
    }
    val leadingIconDefault = defaults and 2
    var leading = leadingIcon
    if (leadingIconDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.P(leadingIcon)) 32 else 16)
    }
    val trailingIconDefault = defaults and 4
    var trailing = trailingIcon
    if (trailingIconDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.P(trailingIcon)) 256 else 128)
    }
    val textStyleDefault = defaults and 8
    var style = textStyle
    if (textStyleDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.P(textStyle)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.P(onClick)) 16384 else 8192)
    }
    val flags = dirty
    // 0xb6db masks the low and high bit of each slot plus bit 0. With every argument unchanged,
    // dirty is 2|16|128|1024|8192 = 9362 = 0x2492, so the xor is zero.
    if (((0xb6db and flags) xor 0x2492) == 0 && restartComposer.u()) {
        restartComposer.B()
    } else {
        if (leadingIconDefault != 0) {
            leading = null
        }
        if (trailingIconDefault != 0) {
            trailing = null
        }
        if (textStyleDefault != 0) {
            style = s61.g
        }
        val contentPadding = fz2.d(4, 0.0f, 2)
        restartComposer.e(1157296644)
        val onClickChanged = restartComposer.P(onClick)
        var clickHandler = restartComposer.f()
        // The click lambda is rebuilt only when P(onClick) is true or f() returns c60.a.b;
        // otherwise the value stored in f() is reused.
        if (onClickChanged || clickHandler === c60.a.b) {
            clickHandler = { onClick() }
            restartComposer.H(clickHandler)
        }
        restartComposer.L()
        val rowLeading = leading
        val rowTrailing = trailing
        val rowStyle = style
        m9.b(
            clickHandler as () -> Unit,
            null,
            false,
            contentPadding,
            null,
            c44.q(restartComposer, -819895636, { _: d83, rowComposer: c60, rowChanged: Int ->
                if (((rowChanged and 0x51) xor 0x10) == 0 && rowComposer.u()) {
                    rowComposer.B()
                } else {
                    val modifier = g92.a.a
                    val rowModifier = jj3.h(modifier, 1.0f)
                    val verticalAlignment = q5.a.j
                    val horizontalArrangement = qf.g
                    rowComposer.e(693286680)
                    val rowPolicy = b83.a(horizontalArrangement, verticalAlignment, rowComposer)
                    rowComposer.e(-1323940314)
                    val densityLocal = x60.e_3
                    // Density, layout direction and view configuration are read with A() from x60
                    // locals and then set on the outer node.
                    val density = rowComposer.A(densityLocal) as wj0
                    val layoutDirectionLocal = x60.k_2
                    val layoutDirection = rowComposer.A(layoutDirectionLocal) as gr1
                    val viewConfigurationLocal = x60.o_2
                    val viewConfiguration = rowComposer.A(viewConfigurationLocal) as in4
                    val nodeFactory = x50.a.b_3
                    val rowContent = nr1.a(rowModifier)
                    // to4.m() runs when w() is not an lf, and node creation goes ahead either way.
                    if (rowComposer.w() !is lf) {
                        to4.m()
                    }
                    rowComposer.t()
                    if (rowComposer.m()) {
                        rowComposer.l(nodeFactory)
                    } else {
                        rowComposer.G()
                    }
                    rowComposer.v()
                    val setMeasurePolicy = x50.a.e_3
                    // Each cz0.M call pairs a value read with A() with its x50.a setter.
                    cz0.M(rowComposer, rowPolicy, setMeasurePolicy)
                    val setDensity = x50.a.d_3
                    cz0.M(rowComposer, density, setDensity)
                    val setLayoutDirection = x50.a.f
                    cz0.M(rowComposer, layoutDirection, setLayoutDirection)
                    val setViewConfiguration = x50.a.g
                    val rowUpdate = bz2.a(rowComposer, viewConfiguration, setViewConfiguration, rowComposer)
                    (rowContent as r40).A(rowUpdate, rowComposer, 0)
                    td0.b(rowComposer, 2058660585, -678309503, 693286680)
                    // The inner node repeats the outer node's setup with qf.b as the arrangement
                    // and the plain modifier; k5.a bundles the same four setters that cz0.M and
                    // bz2.a applied to the outer node.
                    val innerPolicy = b83.a(qf.b, verticalAlignment, rowComposer)
                    rowComposer.e(-1323940314)
                    val innerDensity = rowComposer.A(densityLocal) as wj0
                    val innerLayoutDirection = rowComposer.A(layoutDirectionLocal) as gr1
                    val innerViewConfiguration = rowComposer.A(viewConfigurationLocal) as in4
                    val innerContent = nr1.a(modifier)
                    if (rowComposer.w() !is lf) {
                        to4.m()
                    }
                    rowComposer.t()
                    if (rowComposer.m()) {
                        rowComposer.l(nodeFactory)
                    } else {
                        rowComposer.G()
                    }
                    val innerUpdate = k5.a(
                        rowComposer, rowComposer, innerPolicy, setMeasurePolicy, rowComposer, innerDensity,
                        setDensity, rowComposer, innerLayoutDirection, setLayoutDirection, rowComposer,
                        innerViewConfiguration, setViewConfiguration, rowComposer
                    )
                    (innerContent as r40).A(innerUpdate, rowComposer, 0)
                    rowComposer.e(2058660585)
                    rowComposer.e(-678309503)
                    // pg1.a runs whether or not an icon was given: defaultIcon() fills in a null
                    // icon and to4.g gets 0.0f instead of 1.0f, so the leading slot is emitted in
                    // both cases.
                    pg1.a(
                        rowLeading ?: ViewFinder.defaultIcon(),
                        to4.t(R.string.normal_icon, rowComposer),
                        to4.g(fz2.D(modifier, 0.0f, 0.0f, 4, 0.0f, 11), if (rowLeading != null) 1.0f else 0.0f),
                        0L,
                        rowComposer,
                        0,
                        8
                    )
                    // Font size and text color are fixed here, while rowStyle is passed separately
                    // as the sixth argument.
                    val fontSize = ei1.p(16)
                    val textColor = y10.e
                    // The last flag word forwards itemName's slot (flags and 0xe) and textStyle's
                    // slot shifted left by 6 into 0x70000, plus the fixed bits 0xdb0. For example,
                    // an unchanged textStyle value of 1024 becomes 65536.
                    j94.b(
                        itemName, fz2.D(modifier, 0.0f, 0.0f, 24, 0.0f, 11), textColor, fontSize, null, rowStyle,
                        null, 0L, null, null, 0L, 0, false, 0, null, null, rowComposer,
                        (flags and 0xe) or 0xdb0 or (0x70000 and (flags shl 6)), 0, 65488
                    )
                    cz2.a(rowComposer)
                    // Same pattern as the leading icon, except that here to4.g is applied before
                    // fz2.D.
                    pg1.a(
                        rowTrailing ?: ViewFinder.defaultIcon(),
                        to4.t(R.string.normal_icon, rowComposer),
                        fz2.D(to4.g(modifier, if (rowTrailing == null) 0.0f else 1.0f), 0.0f, 0.0f, 8, 0.0f, 11),
                        0L,
                        rowComposer,
                        0,
                        8
                    )
                    cz2.a(rowComposer)
                }
            }) as (d83, c60, Int) -> Unit,
            restartComposer,
            199680,
            22
        )
    }
    val scope = restartComposer.y()
    if (scope != null) {
        val restartLeading = leading
        val restartTrailing = trailing
        val restartStyle = style
        // defaults is passed unchanged, so the substituted null icons and s61.g are assigned again
        // on restart; changed gets bit 0 set.
        scope.a { nextComposer: c60, _: Int ->
            DropdownMenuItem(
                itemName, restartLeading, restartTrailing, restartStyle, onClick, nextComposer, changed or 1, defaults
            )
        }
    }
}
