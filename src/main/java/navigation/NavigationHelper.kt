package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Navigation helpers: the app-wide callback App registers at start, and a fragment's NavController. */
object NavigationHelper {
    @JvmStatic
    var callback: Any? = null

    @JvmStatic
    fun register(callback: Any?) {
        this.callback = callback
    }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
