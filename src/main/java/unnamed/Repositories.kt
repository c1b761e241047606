/*
 * Six repositories built on BaseRepository. Each holds one instance created when its class is
 * first loaded, so instance and getInstance() always return the same object. @JvmField exposes
 * instance to Java as a static field. The aliases are only other names: SharedRepository is
 * BillingRepository and MxmRepository is ChordRepository, so code using either alias works with
 * those exact classes.
 */
package unnamed

/** The signed-in user: the backend's account calls and the user kept on the device. */
class UserRepository : BaseRepository() {
    companion object {
        @JvmField
        val instance = UserRepository()

        fun getInstance() = instance
    }
}

/** Search over the backend's songs. */
class ApiRepository : BaseRepository() {
    companion object {
        @JvmField
        val instance = ApiRepository()

        fun getInstance() = instance
    }
}

/** The home feed. */
class MainContentRepository : BaseRepository() {
    companion object {
        @JvmField
        val instance = MainContentRepository()

        fun getInstance() = instance
    }
}

/** The feed's stories. */
class StoriesRepository : BaseRepository() {
    companion object {
        @JvmField
        val instance = StoriesRepository()

        fun getInstance() = instance
    }
}

/** Purchases: the backend's record of them and the store's billing client. */
class BillingRepository : BaseRepository() {
    companion object {
        @JvmField
        val instance = BillingRepository()

        fun getInstance() = instance
    }
}

/** A playlist's entries. */
class PlaylistRepository : BaseRepository() {
    companion object {
        @JvmField
        val instance = PlaylistRepository()

        fun getInstance() = instance
    }
}

typealias SharedRepository = BillingRepository

typealias MxmRepository = ChordRepository
