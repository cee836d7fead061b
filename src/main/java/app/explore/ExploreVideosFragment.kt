package app.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.HomeScreenBinding
import app.prefs.PreferenceStore

/**
 * The explore tab: Dailymotion categories, the fun cards, TV, sports, short films, music and news
 * rows, and the search trends of the chosen region. Its loaders and handlers are the other files of
 * this package.
 */
class ExploreVideosFragment : Fragment() {

    val TAG: String = "ExploreVideosFragment"
    val logTag: String get() = TAG

    lateinit var binding: HomeScreenBinding

    /** Stored settings, read for the Dailymotion region code. */
    var prefs: PreferenceStore? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceStore(requireContext())
    }
}
