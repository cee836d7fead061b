/*
 * Posts a DeferredViewAction of kind 1 onto the scroll row's message queue.
 */
package app.home

class PostScrollCoroutine(
    private val fragment: BrowserFragment
) {

    suspend fun run() {
        val b = fragment.binding
        b.scrollRow.post(
            DeferredViewAction(fragment, 1)
        )
    }
}
