/*
 * Composes one list item for resources[index]: an artwork image (left out for playlists), a column
 * with title and subtitle, then a row with an action label and a cached arrow icon. Every branch
 * compares resourceType with the lowercase name of a Story.ResourceType value and casts the
 * resource to the matching Song or Playlist. Each of the three layout nodes repeats one setup
 * sequence: a measure policy, three composition locals, the m() choice between l(nodeFactory) and
 * G(), then the updaters. The e, L and N calls around these steps are paired as shown and move
 * with them.
 */
package unnamed

import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.Story

import android.content.Context
import app.fenvezo.R
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Composable content for the song or playlist at [index] of [resources]:
 * artwork, title and subtitle, followed by the action text and an arrow icon.
 */
class ResourceItemContent(
    @JvmField val resources: List<Story>,
    @JvmField val index: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Receives the composer and the $changed bits, and either takes the B() path or builds all
     * three nodes in one pass, reading resources[index] several times rather than once.
     */
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // The else branch runs unless the masked bits equal exactly 2 and u() returns true;
        // $changed = 2 gives (2 and 11) xor 2 = 0, while $changed = 3 gives 3 xor 2 = 1.
        if ((`$changed` and 11) xor 2 == 0 && `$composer`.u()) {
            `$composer`.B()
        } else {
            val modifier: Modifier = Modifier
            val weight: Float = 1.0f
            val fill = true
            // weight is the constant 1.0f, so this check never throws here; it would reject zero,
            // negative and NaN weights, since !(w > 0.0) is true for each.
            if (!(weight > 0.0)) {
                throw IllegalArgumentException(
                    "invalid weight " + weight +
                            "; must be greater than zero"
                )
            }
            // This weight-and-fill value is what LayoutKt.a receives below, so the outer row's
            // factory is built from it rather than from modifier.
            val layoutWeight = LayoutWeightImpl(weight, fill)
            modifier.C(layoutWeight)
            val vertical = Alignment.a.j
            val arrangement = Arrangement.a
            val spacing = 8f
            // The same 8 is reused later as the action row's third padding value.
            val rowArrangement = arrangement.g(spacing)

            // Row with the artwork and the texts
            `$composer`.e(693286680)
            val rowMeasurePolicy = RowKt.a(rowArrangement, vertical, `$composer`)
            `$composer`.e(-1323940314)
            // Density, layout direction and view configuration are read here and read again for
            // the column and the action row, each time through $composer.A and a cast.
            val densityLocal = CompositionLocals.e_3
            val localDensity = `$composer`.A(densityLocal) as Density
            val layoutDirectionLocal = CompositionLocals.k_2
            val localLayoutDirection = `$composer`.A(layoutDirectionLocal) as LayoutDirection
            val viewConfigurationLocal = CompositionLocals.o_2
            val localViewConfiguration = `$composer`.A(viewConfigurationLocal) as ViewConfiguration
            val nodeFactory = ComposeUiNode.a.b_3
            val factory = LayoutKt.a(layoutWeight)
            // All three nodes run this same check, calling ComposeHelpers.m when w() is not an
            // Applier, before t() and the m() choice.
            if (`$composer`.w() !is Applier<*>) {
                ComposeHelpers.m()
            }
            `$composer`.t()
            if (`$composer`.m()) {
                `$composer`.l(nodeFactory)
            } else {
                `$composer`.G()
            }
            `$composer`.v()
            // Each Updater.M call pairs a value with its setter from ComposeUiNode.a, in the order
            // measure policy, density, layout direction; view configuration goes through
            // NodeUpdates.a, whose result is handed to the factory.
            val setMeasurePolicy = ComposeUiNode.a.e_3
            Updater.M(`$composer`, rowMeasurePolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.a.d_3
            Updater.M(`$composer`, localDensity, setDensity)
            val setLayoutDirection = ComposeUiNode.a.f
            Updater.M(`$composer`, localLayoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.a.g
            val skippableUpdater = NodeUpdates.a(
                `$composer`, localViewConfiguration, setViewConfiguration, `$composer`
            )
            (factory as ComposableLambda).A(skippableUpdater, `$composer`, 0)
            GroupStarts.b(`$composer`, 2058660585, -678309503, -141064708)

            // Playlists show no artwork
            val playlistType = Story.ResourceType.Playlist
            // resourceType is a string matched against the enum name lowercased with Locale.ROOT,
            // so Playlist gives "playlist" and Song gives "song" whatever the device's default
            // locale is.
            if (resources[index].resourceType != playlistType.name.lowercase(Locale.ROOT)) {
                // Only a song yields real art; any other non-playlist type still draws the image,
                // with an empty string as the request data.
                val artworkIcon =
                    if (resources[index].resourceType ==
                        Story.ResourceType.Song.name.lowercase(Locale.ROOT)
                    ) (resources[index].resource as Song).album.art
                    else ""
                val executeCallback = ExecuteCallback.a
                // These two e calls are matched by the two L calls right after the painter is
                // built.
                `$composer`.e(604400049)
                val imageLoader = ImageLoaderLocals.a(ImageLoaderLocal.a, `$composer`)
                `$composer`.e(604401818)
                val context = `$composer`.A(AndroidCompositionLocals.b_3) as Context
                val requestBuilder = ImageRequest.a(context)
                // The art value is set on the builder's c before requestBuilder.a() is called, so
                // the request handed to the painter carries it.
                requestBuilder.c = artworkIcon
                val artPainter = ImagePainterKt.a(
                    requestBuilder.a(), imageLoader, executeCallback, `$composer`
                )
                `$composer`.L()
                `$composer`.L()
                val contentDescription: String =
                    ComposeHelpers.t(R.string.album_image, `$composer`)
                val contentScale = ContentScale.a.b
                // The image modifier wraps modifier in a color_on_surface_variant background with
                // Shapes.a, then passes it through SizeKt.l with 36f.
                ImageKt.a(
                    artPainter, contentDescription,
                    SizeKt.l(
                        CommonUtils.backgroundWithShape(
                            modifier,
                            ColorResources.a(R.color.color_on_surface_variant, `$composer`),
                            Shapes.a
                        ),
                        36f
                    ),
                    null, contentScale, 0f, null, `$composer`, 24576, 104
                )
            }
            // This L runs whether or not the artwork branch was taken.
            `$composer`.L()

            // Column with the title and the subtitle
            val columnArrangement = arrangement.g(2f)
            `$composer`.e(-483455358)
            val columnMeasurePolicy = ColumnKt.a(columnArrangement, Alignment.a.l, `$composer`)
            `$composer`.e(-1323940314)
            val localDensity2 = `$composer`.A(densityLocal) as Density
            val localLayoutDirection2 = `$composer`.A(layoutDirectionLocal) as LayoutDirection
            val localViewConfiguration2 = `$composer`.A(viewConfigurationLocal) as ViewConfiguration
            val factory2 = LayoutKt.a(modifier)
            if (`$composer`.w() !is Applier<*>) {
                ComposeHelpers.m()
            }
            `$composer`.t()
            if (`$composer`.m()) {
                `$composer`.l(nodeFactory)
            } else {
                `$composer`.G()
            }
            // NodeSetup.a takes in one call the four setter pairs the first row wrote one by one,
            // with the same setters in the same order.
            val skippableUpdater2 = NodeSetup.a(
                `$composer`, `$composer`, columnMeasurePolicy, setMeasurePolicy,
                `$composer`, localDensity2, setDensity,
                `$composer`, localLayoutDirection2, setLayoutDirection,
                `$composer`, localViewConfiguration2, setViewConfiguration, `$composer`
            )
            (factory2 as ComposableLambda).A(skippableUpdater2, `$composer`, 0)
            `$composer`.e(2058660585)
            `$composer`.e(-1163856341)
            val songType = Story.ResourceType.Song
            val titleType = resources[index].resourceType
            // Title is a song's title, a playlist's name, or an empty string for any other type.
            val str =
                if (titleType == songType.name.lowercase(Locale.ROOT))
                    (resources[index].resource as Song).title
                else if (titleType == playlistType.name.lowercase(Locale.ROOT))
                    (resources[index].resource as Playlist).name
                else ""
            val titleSize = TextUnits.p(14)
            val fontWeight = FontWeight.h
            TextKt.b(
                str, null, (`$composer`.A(ColorsKt.a_4) as Colors).g(), titleSize,
                null, fontWeight, null, 0L, null, null, 0L, 2, false, 1, null, null,
                `$composer`, 199680, 3120, 55250
            )
            val subtitleType = resources[index].resourceType
            // Opened here and matched by the L right after the subtitle is chosen.
            `$composer`.e(525662367)
            val subtitle =
                if (subtitleType == songType.toString().lowercase(Locale.ROOT)) {
                    (resources[index].resource as Song).artistsText
                } else if (subtitleType == playlistType.name.lowercase(Locale.ROOT)) {
                    // entryCount is passed both as the count for R.plurals.n_songs and inside the
                    // argument array, so a playlist with 5 entries supplies 5 in both places.
                    val entryCount = (resources[index].resource as Playlist).entryCount
                    ComposeHelpers.q(
                        R.plurals.n_songs,
                        entryCount,
                        arrayOf<Any>(entryCount),
                        `$composer`
                    )
                } else ""
            `$composer`.L()
            val subtitleSize = TextUnits.p(12)
            // The subtitle color comes from the current TextStyle's color and ContentAlpha.d
            // combined in Color.b, unlike the title, which takes Colors.g().
            TextKt.b(
                subtitle, null,
                Color.b(
                    (`$composer`.A(TextKt.a_4) as TextStyle).c(),
                    ContentAlpha.d(`$composer`, 8)
                ),
                subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 1, null, null,
                `$composer`, 3072, 3120, 55282
            )
            // These L and N calls follow both texts and come before the action row starts; their
            // count and order go with the e calls and node setups above.
            `$composer`.L()
            `$composer`.L()
            `$composer`.N()
            `$composer`.L()
            `$composer`.L()
            `$composer`.L()
            `$composer`.L()
            `$composer`.N()
            `$composer`.L()
            `$composer`.L()

            // Row with the action text and the arrow icon
            val actionArrangement = arrangement.g(16f)
            // spacing fills the third of the four float values; the other three are zero.
            val paddedModifier = PaddingKt.D(modifier, 0.0f, 0.0f, spacing, 0.0f, 11)
            `$composer`.e(693286680)
            val actionMeasurePolicy = RowKt.a(actionArrangement, vertical, `$composer`)
            `$composer`.e(-1323940314)
            val localDensity3 = `$composer`.A(densityLocal) as Density
            val localLayoutDirection3 = `$composer`.A(layoutDirectionLocal) as LayoutDirection
            val localViewConfiguration3 = `$composer`.A(viewConfigurationLocal) as ViewConfiguration
            val factory3 = LayoutKt.a(paddedModifier)
            if (`$composer`.w() !is Applier<*>) {
                ComposeHelpers.m()
            }
            `$composer`.t()
            if (`$composer`.m()) {
                `$composer`.l(nodeFactory)
            } else {
                `$composer`.G()
            }
            val skippableUpdater3 = NodeSetup.a(
                `$composer`, `$composer`, actionMeasurePolicy, setMeasurePolicy,
                `$composer`, localDensity3, setDensity,
                `$composer`, localLayoutDirection3, setLayoutDirection,
                `$composer`, localViewConfiguration3, setViewConfiguration, `$composer`
            )
            (factory3 as ComposableLambda).A(skippableUpdater3, `$composer`, 0)
            `$composer`.e(2058660585)
            `$composer`.e(-678309503)
            val actionType = resources[index].resourceType
            // play_song is the default, so only a "playlist" type switches to open_playlist; a
            // type that is neither still shows play_song.
            val isSong = actionType == songType.name.lowercase(Locale.ROOT)
            var actionText = R.string.play_song
            if (!isSong) {
                if (actionType == playlistType.name.lowercase(Locale.ROOT)) {
                    actionText = R.string.open_playlist
                }
            }
            TextKt.b(
                ComposeHelpers.t(actionText, `$composer`), null, 0L, TextUnits.p(14),
                null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null,
                `$composer`, 199680, 0, 65494
            )
            // The arrow vector is built once and cached
            var arrowIcon = ArrowForwardIosCache.a
            // ArrowForwardIosCache.a is shared by every item, so this block runs only while it is
            // still null, and later items reuse the stored vector.
            if (arrowIcon == null) {
                val iconBuilder = ImageVector.a("Filled.ArrowForwardIos")
                val iconFill = SolidColor(Color.c)
                val pathBuilder = PathBuilder(1)
                // Summed from the start point (6.23, 20.23), the five i offsets reach (8, 22),
                // (18, 12), (8, 2), (6.23, 3.77) and (14.46, 12).
                pathBuilder.j(6.23f, 20.23f)
                pathBuilder.i(1.77f, 1.77f)
                pathBuilder.i(10.0f, -10.0f)
                pathBuilder.i(-10.0f, -10.0f)
                pathBuilder.i(-1.77f, 1.77f)
                pathBuilder.i(8.23f, 8.23f)
                pathBuilder.b()
                // The path is added with a solid Color.c fill, then iconBuilder.e() produces the
                // vector that goes into the cache.
                ImageVector.a.c(iconBuilder, pathBuilder.a, iconFill)
                arrowIcon = iconBuilder.e()
                ArrowForwardIosCache.a = arrowIcon
            }
            val contentDescription2: String =
                ComposeHelpers.t(R.string.button_icon, `$composer`)
            // The arrow uses the button_icon string as its description and SizeKt.l with 12f on
            // modifier.
            IconKt.a(
                arrowIcon,
                contentDescription2,
                SizeKt.l(modifier, 12f),
                0L, `$composer`, 384, 8
            )
            // Called last in this branch, once the arrow icon is emitted.
            GroupEnds.a(`$composer`)
        }
    }
}
