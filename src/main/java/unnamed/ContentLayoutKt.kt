/*
 * Composable that lays out content under the policy from ur.d. It marks each argument's 3-bit slot
 * in dirty and skips all work when no slot reports a change. Otherwise it fills in defaults for
 * omitted arguments, remembers a measure policy keyed on content and boxPolicy, and emits it
 * through jy3.a. It then registers a lambda that calls ContentLayout again.
 */
package unnamed

// Bits of [changed] tell which arguments changed since the last composition;
// bits of [defaults] tell which optional arguments were left out.
fun ContentLayout(
    modifier: g92?,
    alignment: q5?,
    propagateMinConstraints: Boolean,
    content: (`as`, c60, Int) -> Unit,
    composer: c60,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer = composer.r(1781813501)
    val modifierDefault = defaults and 1
    var actualModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        // The slot becomes 4 when P(modifier) is true and 2 when it is false; defaulted arguments
        // get 6, and a nonzero slot from the caller is kept.
        dirty = (if (restartComposer.P(modifier)) 4 else 2) or changed
    }
    val alignmentDefault = defaults and 2
    var actualAlignment = alignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.P(alignment)) 32 else 16)
    }
    val propagateDefault = defaults and 4
    var propagate = propagateMinConstraints
    if (propagateDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.c(propagateMinConstraints)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.P(content)) 2048 else 1024)
    }
    // Passes when bit 0 is clear and every slot is 2 or 6. For example, all arguments unchanged
    // gives 2 or 16 or 128 or 1024 = 1170. A slot of 4 clears a masked bit and forces the else
    // branch.
    if ((dirty and 0x16db) == 1170 && restartComposer.u()) {
        restartComposer.B()
    } else {
        if (modifierDefault != 0) {
            actualModifier = g92.a.a
        }
        if (alignmentDefault != 0) {
            actualAlignment = q5.a.b
        }
        if (propagateDefault != 0) {
            propagate = false
        }
        val boxPolicy = ur.d(actualAlignment, propagate, restartComposer)
        restartComposer.e(511388516)
        // Using or instead of || makes both P calls run on every pass.
        val policyChanged = restartComposer.P(content) or restartComposer.P(boxPolicy)
        var measurePolicy = restartComposer.f()
        if (policyChanged || measurePolicy === c60.a.b) {
            val contentFlags = dirty
            measurePolicy = { scope: my3, constraints: u80 ->
                val childConstraints = bs(scope, constraints.a)
                val childComposables = scope.s(Unit,
                    c44.r(-1945019079, true, yr(content, childConstraints, contentFlags)) as (c60, Int) -> Unit)
                boxPolicy.b(scope, childComposables, constraints.a)
            }
            restartComposer.H(measurePolicy)
        }
        restartComposer.L()
        jy3.a(actualModifier, measurePolicy as (my3, u80) -> f62, restartComposer, dirty and 0xe, 0)
    }
    // The restart lambda gets the resolved values but the original defaults, with bit 0 of changed
    // set.
    val restartPropagate = propagate
    val scope = restartComposer.y()
    if (scope != null) {
        val restartModifier = actualModifier
        val restartAlignment = actualAlignment
        scope.a { nextComposer: c60, _: Int ->
            ContentLayout(restartModifier, restartAlignment, restartPropagate, content, nextComposer, changed or 1, defaults)
        }
    }
}
