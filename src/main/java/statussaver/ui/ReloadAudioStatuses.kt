/*
 * Reloads audio statuses in the current context, then updates the list on the main thread through
 * refreshAudioStatusListUi.
 */
package statussaver.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadAudioStatuses(listFragment: AudioStatusFragment) {
                AudioStatusFragment.loadStatuses(listFragment)
                withContext(Dispatchers.Main) { refreshAudioStatusListUi(listFragment) }
            }
