package app.home

import kotlinx.coroutines.CoroutineScope as TaskScope

/**
 * Coroutine body that runs the fragment's list task with a fresh, empty list.
 */
class DownloadCoroutine(val fragment: BrowserFragment) : suspend (TaskScope) -> Unit {

   override suspend fun invoke(scope: TaskScope) {
      // Each run starts with a new empty list, so no earlier results carry over.
      fragment.runListTask(ArrayList())
   }
}
