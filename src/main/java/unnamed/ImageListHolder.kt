/*
 * Holds a list of images; reading it before it is assigned throws.
 */
package unnamed

import app.fenvezo.domain.model.User.Image

class ImageListHolder {
    lateinit var images: List<Image>
}
