package unnamed

class ImageListHolder {
    /**
     * images must be assigned before the first read, or reading throws
     * UninitializedPropertyAccessException.
     */
    lateinit var images: List<Image>
}
