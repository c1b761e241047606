package unnamed

/**
 * Posted on the EventBus (sticky) when the signed-in user's profile changes.
 */
class UpdateProfileEvent(val newUser: User)
