/*
 * Starts work in the fragment's lifecycle scope when invoked, so it is cancelled along with that
 * scope. Mode 0 runs ResetListCoroutine, and any other mode calls clearFragmentDataContinuation.
 */
package statussaver.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Lambda that launches a coroutine depending on the mode.
 */
class LaunchCoroutineLambda(private val fragment: StartFragment, private val mode: Int) :
    () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> fragment.lifecycleScope.launch { ResetListCoroutine(fragment).invoke() }
            else -> fragment.lifecycleScope.launch {
                clearFragmentDataContinuation(fragment)
            }
        }
    }
}
