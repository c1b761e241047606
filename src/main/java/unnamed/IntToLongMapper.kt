/*
 * Maps a packed size to an offset packed from 0 and from mapper applied to the size's height.
 */
package unnamed

class IntToLongMapper(
    @JvmField val mapper: (Int) -> Int,
) : Lambda<OffsetValue>(1), (SizeValue) -> OffsetValue {
    public override operator fun invoke(size: SizeValue): OffsetValue {
        val packed = size.packedValue
        val offset = packOffset(0, mapper(SizeValue.heightOf(packed)))
        return OffsetValue(offset)
    }
}
