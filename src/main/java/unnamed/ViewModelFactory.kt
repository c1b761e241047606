package unnamed

class ViewModelFactory(
    val userRepository: UserRepository,
    val tokenSetRepository: TokenSetRepository,
    val dataSource: d7?
) : yn4.b {

    /**
     * Only AccountViewModel or a supertype of it can be built; any other class throws
     * IllegalArgumentException with no message.
     */
    override fun <T : un4> a(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
            AccountViewModel(userRepository, tokenSetRepository, dataSource) as T
        } else {
            throw IllegalArgumentException()
        }
    }
}
