package injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The one view model factory of the app: each view model class has its maker in [makers]. */
class AppViewModelFactory(
    private val makers: Map<Class<out ViewModel>, () -> ViewModel>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val maker = makers[modelClass] ?: throw IllegalArgumentException("No view model $modelClass")
        return maker() as T
    }
}
