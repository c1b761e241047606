/*
 * Gson type for List<User.Image>.
 */
package unnamed

import app.fenvezo.domain.model.User
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** The type of the user's image list, for reading the images column back with Gson. */
class ImageListTypeToken {
    @JvmField
    val type: Type = object : TypeToken<List<User.Image>>() {}.type
}

/** Room's converter for the images column; UserDao writes and reads the same JSON with Gson. */
class ImageConverter
