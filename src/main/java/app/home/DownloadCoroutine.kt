package app.home

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the fragment's list task with a fresh, empty list.
 */
class DownloadCoroutine(val fragment: BrowserFragment) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
      // Each run starts with a new empty list, so no earlier results carry over.
      fragment.runListTask(ArrayList())
   }
}
