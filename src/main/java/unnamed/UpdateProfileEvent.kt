package unnamed

import app.fenvezo.domain.model.User

/**
 * Posted on the EventBus (sticky) when the signed-in user's profile changes.
 */
class UpdateProfileEvent(val newUser: User)
