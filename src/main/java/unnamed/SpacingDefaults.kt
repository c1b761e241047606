package unnamed

object SpacingDefaults {
    /**
     * The first two spacing values are 4 and the third is zero.
     */
    val DEFAULT_SPACING = LayoutSpacing(
        v73.a(4f),
        v73.a(4f),
        v73.a(0f)
    )
}
