package unnamed

import app.fenvezo.R
import app.fenvezo.playlist.PlaylistActivity

/**
 * Header row of a playlist: the song count, the sort button with its menu and the options menu.
 */
class PlaylistSummaryComposable(
    @JvmField val activity: PlaylistActivity,
    @JvmField val optionsMenuExpanded: pb2<Boolean>,
) : (ss1, c60, Int) -> Unit {

    override fun invoke(item: ss1, composer: c60, changed: Int) {
        // Recomposition is skipped only when (changed and 0x51) equals 0x10 and the composer
        // reports that it may skip.
        if ((changed and 0x51 xor 0x10) == 0 && composer.u()) {
            composer.B()
        } else {
            val modifier = g92.a.a
            val padding = 16f
            val rowModifier = jj3.i(fz2.D(fz2.B(modifier, padding, 0f, 2), 0f, 0f, 0f, padding, 7))
            val verticalAlignment = q5.a.j
            val spaceBetween = qf.g
            val activity = this.activity
            val menuExpanded = optionsMenuExpanded
            // Every group opened with e() is closed by the trailing L() and N() calls in reverse
            // order. Adding or dropping one breaks the slot order after it.
            composer.e(693286680)
            val rowPolicy = b83.a(spaceBetween, verticalAlignment, composer)
            composer.e(-1323940314)
            val densityLocal = x60.e_3
            val density = composer.A(densityLocal) as wj0
            val layoutDirectionLocal = x60.k_2
            val layoutDirection = composer.A(layoutDirectionLocal) as gr1
            val viewConfigurationLocal = x60.o_2
            val viewConfiguration = composer.A(viewConfigurationLocal) as in4
            val constructor = x50.a.b_3
            val rowContent = nr1.a(rowModifier)
            // The applier must be an lf. Any other applier ends in to4.m() and a thrown exception.
            if (composer.w() !is lf) {
                to4.m()
                throw NullPointerException()
            }
            composer.t()
            // m() is true while nodes are being inserted, so a new node is built with constructor.
            // Otherwise the existing node is reused.
            if (composer.m()) {
                composer.l(constructor)
            } else {
                composer.G()
            }
            composer.v()
            val setMeasurePolicy = x50.a.e_3
            cz0.M(composer, rowPolicy, setMeasurePolicy)
            val setDensity = x50.a.d_3
            cz0.M(composer, density, setDensity)
            val setLayoutDirection = x50.a.f
            cz0.M(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = x50.a.g
            val rowSkippable = bz2.a(composer, viewConfiguration, setViewConfiguration, composer)
            rowContent(rowSkippable, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            // "s" is appended only for counts above 1, so 0 and 1 stay singular. For example, 3
            // gives the formatted string plus "s".
            val plural = if (activity.playlist.entryCount > 1) "s" else ""
            val countArgs = arrayOfNulls<Any>(1)
            countArgs[0] = activity.playlist.entryCount
            val songCount = to4.u(R.string.n_of_songs, countArgs, composer) + plural
            val fontWeight = s61.h
            val fontSize = ei1.p(14)
            val colorsLocal = r20.a_4
            j94.b(songCount, modifier, (composer.A(colorsLocal) as q20).c(), fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                    199728, 0, 65488)
            composer.e(733328855)
            val boxPolicy = ur.d(q5.a.b, false, composer)
            composer.e(-1323940314)
            val boxDensity = composer.A(densityLocal) as wj0
            val boxLayoutDirection = composer.A(layoutDirectionLocal) as gr1
            val boxViewConfiguration = composer.A(viewConfigurationLocal) as in4
            val boxContent = nr1.a(modifier)
            if (composer.w() !is lf) {
                to4.m()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.l(constructor)
            } else {
                composer.G()
            }
            val boxSkippable = k5.a(composer, composer, boxPolicy, setMeasurePolicy, composer, boxDensity, setDensity, composer, boxLayoutDirection, setLayoutDirection, composer, boxViewConfiguration, setViewConfiguration, composer)
            boxContent(boxSkippable, composer, 0)
            composer.e(2058660585)
            composer.e(-2137368960)
            // Clicking the sort row runs PlaylistSortClick with this activity.
            val sortModifier = k00.c(modifier, fb2(), null, false, null, PlaylistSortClick(activity), 28)
            val arrangementStart = qf.f
            composer.e(693286680)
            val sortPolicy = b83.a(arrangementStart, verticalAlignment, composer)
            composer.e(-1323940314)
            val sortDensity = composer.A(densityLocal) as wj0
            val sortLayoutDirection = composer.A(layoutDirectionLocal) as gr1
            val sortViewConfiguration = composer.A(viewConfigurationLocal) as in4
            val sortContent = nr1.a(sortModifier)
            if (composer.w() !is lf) {
                to4.m()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.l(constructor)
            } else {
                composer.G()
            }
            val sortSkippable = k5.a(composer, composer, sortPolicy, setMeasurePolicy, composer, sortDensity, setDensity, composer, sortLayoutDirection, setLayoutDirection, composer, sortViewConfiguration, setViewConfiguration, composer)
            sortContent(sortSkippable, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            val iconModifier = fz2.D(modifier, 0f, 0f, 10f, 0f, 11)
            // The sort icon is built once and stored in xa.e. Later compositions reuse the cached
            // vector instead of rebuilding the path.
            var sortIcon = xa.e
            if (sortIcon == null) {
                val builder = ii1.a("Rounded.Sort")
                val black = y10.c
                val fill = am3(black)
                val path = xe2(1)
                path.j(4.0f, 18.0f)
                path.g(4.0f)
                path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.l(-0.45f, -1.0f, -1.0f, -1.0f)
                path.h(4.0f, 16.0f)
                path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.l(0.45f, 1.0f, 1.0f, 1.0f)
                path.b()
                path.j(3.0f, 7.0f)
                path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.g(16.0f)
                path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.l(-0.45f, -1.0f, -1.0f, -1.0f)
                path.h(4.0f, 6.0f)
                path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.b()
                path.j(4.0f, 13.0f)
                path.g(10.0f)
                path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.l(-0.45f, -1.0f, -1.0f, -1.0f)
                path.h(4.0f, 11.0f)
                path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.l(0.45f, 1.0f, 1.0f, 1.0f)
                path.b()
                ii1.a.c(builder, path.a, fill)
                sortIcon = builder.e()
                xa.e = sortIcon
            }
            pg1.a(sortIcon, to4.t(R.string.button_icon, composer), iconModifier, 0L, composer, 384, 8)
            val sortLabel = to4.t(R.string.sort, composer)
            val sortFontSize = ei1.p(14)
            j94.b(sortLabel, null, (composer.A(colorsLocal) as q20).c(), sortFontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                    199680, 0, 65490)
            cz2.a(composer)
            val zero = 0f
            // The background colour is passed with 0.5 instead of 1.0 while the options menu is
            // expanded.
            val sortMenuModifier = c44.d(fz2.z(modifier, zero), y10.b((composer.A(colorsLocal) as q20).l(), if (menuExpanded.value) 0.5f else 1.0f))
            // The sort menu's visibility comes from activity.sortMenuExpanded, not from
            // menuExpanded.
            m9.a(activity.sortMenuExpanded.value, PlaylistSortMenuDismiss(activity), sortMenuModifier, 0L, null, c44.q(composer, -819902978, PlaylistSortMenuContent(activity, menuExpanded)),
                    composer, 196608, 24)
            val optionsMenuModifier = c44.d(fz2.z(modifier, zero), (composer.A(colorsLocal) as q20).l())
            val expanded = menuExpanded.value
            // The options menu is offset 0 horizontally and by padding (16) vertically.
            val offset = wx1.e(zero, padding)
            composer.e(1157296644)
            // The dismiss lambda is remembered. It is rebuilt only when menuExpanded changes or
            // the slot is still empty (c60.a.b), so recompositions get a stable callback.
            val invalid = composer.P(menuExpanded)
            var dismiss = composer.f()
            if (invalid || dismiss == c60.a.b) {
                dismiss = PlaylistOptionsMenuDismiss(menuExpanded)
                composer.H(dismiss)
            }
            composer.L()
            @Suppress("UNCHECKED_CAST")
            m9.a(expanded, dismiss as () -> Unit, optionsMenuModifier, offset, null, c44.q(composer, -819900519, PlaylistOptionsMenuContent(activity, menuExpanded)), composer, 199680, 16)
            composer.L()
            composer.L()
            composer.N()
            composer.L()
            composer.L()
            composer.L()
            composer.L()
            composer.N()
            composer.L()
            composer.L()
        }
    }
}
