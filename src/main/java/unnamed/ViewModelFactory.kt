/*
 * Factory that builds only AccountViewModel from the three injected dependencies; any other
 * requested class gets an IllegalArgumentException.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    val userRepository: UserRepository,
    val tokenSetRepository: TokenSetRepository,
    val dataSource: PlaySongTracker
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for AccountViewModel and for any superclass or interface of it, all of which
        // receive an AccountViewModel.
        return if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
            AccountViewModel(userRepository, tokenSetRepository, dataSource) as T
        } else {
            throw IllegalArgumentException()
        }
    }
}
