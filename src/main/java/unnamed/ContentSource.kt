/*
 * A serializable content-source enum whose value matches each entry's serial name.
 */
package unnamed

import kotlinx.serialization.SerialName

public enum class ContentSource(public val value: String) {

    @SerialName(value = "user_generated")
    USER_GENERATED("user_generated"),
}
